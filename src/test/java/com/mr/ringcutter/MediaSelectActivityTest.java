package com.mr.ringcutter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.mr.ringcutter.Activities.MediaSelectActivity;
import com.mr.ringcutter.Activities.SplashActivity;
import com.mr.ringcutter.model.SongItem;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MediaSelectActivityTest extends AppTestBase {

    private static SongItem item(String title, String artist, long duration) {
        SongItem song = new SongItem();
        song.setTitle(title);
        song.setArtist(artist);
        song.setDuration(duration);
        song.setPath("/sdcard/" + title + ".mp3");
        return song;
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void job2_listsBothTabsWithTitleArtistAndDuration() {
        SplashActivity.allSongs.add(item("Alpha", "Ann", 65000));
        SplashActivity.allSongs.add(item("Beta", "Bob", 3725000));
        SplashActivity.otherSongs.add(item("Gamma", "Cid", 9000));
        MediaSelectActivity activity = Robolectric.buildActivity(MediaSelectActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TabLayout tabs = activity.findViewById(R.id.tablayout);
        assertEquals(2, tabs.getTabCount());
        RecyclerView songs = page(activity, 0);
        assertEquals(2, songs.getChildCount());
        assertEquals("Alpha", text(songs, 0, R.id.txt_song_name));
        assertEquals("Ann", text(songs, 0, R.id.txt_songs_artist));
        assertEquals("01:05", text(songs, 0, R.id.txt_songs_duration));
        assertEquals("1:02:05", text(songs, 1, R.id.txt_songs_duration));

        MediaSelectActivity.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView others = page(activity, 1);
        assertEquals(1, others.getChildCount());
        assertEquals("Gamma", text(others, 0, R.id.txt_song_name));
        assertEquals("00:09", text(others, 0, R.id.txt_songs_duration));
    }
}
