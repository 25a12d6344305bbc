/*
 * Adds songs of every kind and three contacts through the AppTestBase helpers, then runs
 * SplashActivity under Robolectric. It checks that the activity hands over to MediaSelectActivity
 * and finishes, and which songs and contact rows it leaves in its static lists.
 */
package com.mr.ringcutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.MediaStore;

import com.mr.ringcutter.Activities.MediaSelectActivity;
import com.mr.ringcutter.Activities.SplashActivity;
import com.mr.ringcutter.model.AlbumItem;
import com.mr.ringcutter.model.SongItem;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class SplashActivityTest extends AppTestBase {

    /**
     * Reduces songs to their titles so that a whole list can be checked in one assertion.
     */
    private static List<String> titles(List<SongItem> songs) {
        List<String> titles = new ArrayList<>();
        for (SongItem song : songs) {
            titles.add(song.getTitle());
        }
        return titles;
    }

    @Test
    public void loadsSongsByKindAndContactsWithNumbers() throws Exception {
        // A song with no kind flag and a music song are expected in allSongs, and ringtone, alarm
        // and notification songs in otherSongs, each list in insertion order.
        addSong("Plain", "Ann", null, new byte[1]);
        addSong("Music", "Ann", MediaStore.Audio.Media.IS_MUSIC, new byte[1]);
        addSong("Ring", "Ann", MediaStore.Audio.Media.IS_RINGTONE, new byte[1]);
        addSong("Alarm", "Ann", MediaStore.Audio.Media.IS_ALARM, new byte[1]);
        addSong("Note", "Ann", MediaStore.Audio.Media.IS_NOTIFICATION, new byte[1]);
        addContact("zed", null, "555-1");
        addContact("Amy", null, "555-2", "555-3");
        addContact("Nobody", null);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = runSplash(splash);

        assertEquals(MediaSelectActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(List.of("Plain", "Music"), titles(SplashActivity.allSongs));
        assertEquals(List.of("Ring", "Alarm", "Note"), titles(SplashActivity.otherSongs));
        SongItem first = SplashActivity.allSongs.get(0);
        assertEquals(65000, first.getDuration());
        assertEquals("content://media/external/audio/albumart/1", first.getAlbumArt().toString());
        // Sorted by name without regard to case; one row a phone number; no row without one.
        List<String> contacts = new ArrayList<>();
        for (AlbumItem album : SplashActivity.albums) {
            contacts.add(album.getName() + "/" + album.getId() + "/" + album.getNumber());
        }
        // Amy is the second contact added, so it has id 2, and it gives one row for each of its
        // two numbers.
        assertEquals(List.of("Amy/2/555-2", "Amy/2/555-3", "zed/1/555-1"), contacts);
    }
}
