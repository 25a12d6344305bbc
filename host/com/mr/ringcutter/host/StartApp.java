/*
 * Runs the whole app once under Robolectric, fed from two tab-separated files. It puts their rows
 * into the registered media and contacts providers, then starts SplashActivity and waits for the
 * intent it fires. It opens MediaSelectActivity with that intent and prints what each tab lists.
 * Rows go in before the splash is built, so they are in place by the time it runs. The list it
 * prints from SplashActivity.albums, and the tab pages, are read only after the splash has started
 * the next screen.
 */
package com.mr.ringcutter.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.mr.ringcutter.Activities.MediaSelectActivity;
import com.mr.ringcutter.Activities.SplashActivity;
import com.mr.ringcutter.R;
import com.mr.ringcutter.stubs.DeviceProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The app's start under Robolectric, its host here (see README): registers the MediaStore and
 * Contacts stand-ins, fills them from the files named by -Dsongs and -Dcontacts, launches
 * SplashActivity, follows it to MediaSelectActivity and prints what each tab lists.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * KINDS and FLAGS are parallel: a song row's sixth field is looked up in KINDS and the flag at
     * the same index is set, so "alarm" (index 2) sets IS_ALARM.
     */
    private static final String[] KINDS = {"music", "ringtone", "alarm", "notification"};
    private static final String[] FLAGS = {MediaStore.Audio.Media.IS_MUSIC, MediaStore.Audio.Media.IS_RINGTONE,
            MediaStore.Audio.Media.IS_ALARM, MediaStore.Audio.Media.IS_NOTIFICATION};

    @Test
    public void start() throws Exception {
        // One DeviceProvider class serves both authorities, one instance each, so MediaStore and
        // ContactsContract URIs resolve through the app's resolver.
        Robolectric.setupContentProvider(DeviceProvider.class, "media");
        Robolectric.setupContentProvider(DeviceProvider.class, "com.android.contacts");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // A song row is path, title, artist, album, duration in milliseconds and kind; a row with
        // fewer than six fields, or a kind not in KINDS, throws and ends the run.
        for (String[] song : rows("songs")) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Media.DATA, song[0]);
            values.put(MediaStore.Audio.Media.TITLE, song[1]);
            values.put(MediaStore.Audio.Media.ARTIST, song[2]);
            values.put(MediaStore.Audio.Media.ALBUM, song[3]);
            values.put(MediaStore.Audio.Media.DURATION, Long.parseLong(song[4]));
            // SIZE is taken from the file on disk, so a path with no file behind it gives 0.
            values.put(MediaStore.Audio.Media.SIZE, new File(song[0]).length());
            values.put(FLAGS[java.util.Arrays.asList(KINDS).indexOf(song[5])], 1);
            resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        }
        // A contact row is a display name followed by any number of phone numbers; each number
        // becomes a Phone row under the new contact.
        for (String[] contact : rows("contacts")) {
            ContentValues values = new ContentValues();
            values.put(ContactsContract.Contacts.DISPLAY_NAME, contact[0]);
            Uri uri = resolver.insert(ContactsContract.Contacts.CONTENT_URI, values);
            for (int i = 1; i < contact.length; i++) {
                ContentValues phone = new ContentValues();
                // The contact id is the last path segment of the URI the contact insert returned.
                phone.put(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, uri.getLastPathSegment());
                phone.put(ContactsContract.CommonDataKinds.Phone.NUMBER, contact[i]);
                resolver.insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phone);
            }
        }

        // setup() takes the splash through create, start and resume; what it starts next is known
        // only once its queued work has run.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // Each pass advances the main looper's clock by 10 ms and runs what is due, then sleeps 10
        // ms of real time so work on other threads can progress; the loop ends once the splash has
        // started an activity.
        while (next == null) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            next = shadowOf(splash).getNextStartedActivity();
            Thread.sleep(10);
        }
        // MediaSelectActivity is built from the very intent the splash started.
        MediaSelectActivity main = Robolectric.buildActivity(MediaSelectActivity.class, next).setup().get();
        System.out.println("Contacts with a phone number: " + SplashActivity.albums.size());
        // Two pages, matching MediaPagerAdapter's two titles; each page is selected and the looper
        // idled so its fragment view exists before it is looked up.
        for (int page = 0; page < 2; page++) {
            MediaSelectActivity.viewPager.setCurrentItem(page);
            shadowOf(Looper.getMainLooper()).idle();
            // The tag is the one FragmentPagerAdapter gives its fragments, made of the pager's id
            // and the page index; the view is the RecyclerView SongTabs returns.
            RecyclerView list = (RecyclerView) main.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + page).getView();
            System.out.println("Tab " + main.<android.support.design.widget.TabLayout>findViewById(R.id.tablayout)
                    .getTabAt(page).getText() + ":");
            RecyclerView.Adapter adapter = list.getAdapter();
            // A holder is created and bound for every position directly, so every item prints, not
            // only those laid out on screen.
            for (int i = 0; i < adapter.getItemCount(); i++) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                TextView title = holder.itemView.findViewById(R.id.txt_song_name);
                // A row without a song title view prints as "[ad]"; other rows print title, artist
                // and duration text separated by bars.
                System.out.println(title == null ? "  [ad]" : "  " + title.getText() + " | "
                        + ((TextView) holder.itemView.findViewById(R.id.txt_songs_artist)).getText() + " | "
                        + ((TextView) holder.itemView.findViewById(R.id.txt_songs_duration)).getText());
            }
        }
    }

    /** The tab-separated lines of the file a system property names; none when it names none. */
    private static java.util.List<String[]> rows(String property) throws Exception {
        java.util.List<String[]> rows = new java.util.ArrayList<>();
        // Without the property the list stays empty, so the app starts with no rows of that kind.
        String path = System.getProperty(property);
        if (path != null) {
            for (String line : Files.readAllLines(new File(path).toPath(), StandardCharsets.UTF_8)) {
                // Blank lines and lines whose first character is # are skipped; a line with spaces
                // before its # is kept.
                if (!line.trim().isEmpty() && !line.startsWith("#")) {
                    // String.split drops trailing empty strings, so an empty last field shortens
                    // the row instead of giving an empty value.
                    rows.add(line.split("\t"));
                }
            }
        }
        return rows;
    }
}
