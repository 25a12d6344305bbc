/*
 * Gives app tests a device to run against and a way to drive the app through its real screens.
 * Before each test it registers DeviceProvider under the media and contacts authorities, turns ads
 * off and gives SplashActivity fresh empty lists; after it, both providers are shut down. Tests
 * add songs and contacts, then call startApp, which runs the splash until it starts its next
 * activity and builds MediaSelectActivity from that intent. The other helpers find tab pages, work
 * row menus and dialogs and read started intents. Each idles the main looper so a click's effects
 * have run.
 */
package com.mr.ringcutter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mr.ringcutter.Activities.MediaSelectActivity;
import com.mr.ringcutter.Activities.SplashActivity;
import com.mr.ringcutter.stubs.DeviceProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Registers the MediaStore and Contacts stand-ins and starts the app as its launcher does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app;
    /**
     * Kept only so tearDownDevice can shut them down.
     */
    private DeviceProvider media, contacts;

    @Before
    public void setUpDevice() {
        app = RuntimeEnvironment.getApplication();
        media = Robolectric.setupContentProvider(DeviceProvider.class, "media");
        contacts = Robolectric.setupContentProvider(DeviceProvider.class, "com.android.contacts");
        // Ads are turned off for every test before any screen is built.
        AdConfig.adsEnabled = false;
        // The static lists are replaced, so each test starts with empty ones.
        SplashActivity.allSongs = new ArrayList<>();
        SplashActivity.otherSongs = new ArrayList<>();
        SplashActivity.albums = new ArrayList<>();
    }

    @After
    public void tearDownDevice() {
        media.shutdown();
        contacts.shutdown();
    }

    /** A file under external storage and its MediaStore row; flag is a column set to 1, or null. */
    protected long addSong(String title, String artist, String flag, byte[] bytes) throws IOException {
        // The file lives at path(title), always with an .mp3 name whatever the bytes are; its
        // parent folders are created first.
        File file = new File(path(title));
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(bytes);
        out.close();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.ARTIST, artist);
        values.put(MediaStore.Audio.Media.ALBUM, "Album");
        // Album, album id 1 and a 65000 ms duration are the same for every added song.
        values.put(MediaStore.Audio.Media.ALBUM_ID, 1);
        values.put(MediaStore.Audio.Media.DURATION, 65000);
        values.put(MediaStore.Audio.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Audio.Media.SIZE, bytes.length);
        // flag is a column name such as MediaStore.Audio.Media.IS_RINGTONE; null adds no flag.
        if (flag != null) {
            values.put(flag, 1);
        }
        Uri uri = app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        // The new row's id is the last segment of the returned URI.
        return Long.parseLong(uri.getLastPathSegment());
    }

    protected static String path(String title) {
        // Lets a test rebuild the path of a song it added from the title alone.
        return new File(Environment.getExternalStorageDirectory(), title + ".mp3").getAbsolutePath();
    }

    protected long addContact(String name, byte[] photo, String... numbers) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Contacts.DISPLAY_NAME, name);
        // The photo is put on the contact row itself.
        values.put(ContactsContract.CommonDataKinds.Photo.PHOTO, photo);
        long id = Long.parseLong(app.getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, values).getLastPathSegment());
        for (String number : numbers) {
            ContentValues phone = new ContentValues();
            // Each number becomes a Phone row pointing at the new contact's id; with no numbers
            // none is added.
            phone.put(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, id);
            phone.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
            app.getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phone);
        }
        return id;
    }

    /** Runs SplashActivity until it starts its next screen, and returns that intent. */
    protected Intent runSplash(SplashActivity splash) throws InterruptedException {
        // At most 2000 passes, each advancing the looper clock 10 ms and sleeping 10 ms, so about
        // 20 s of each before failing with AssertionError.
        for (int i = 0; i < 2000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            // getNextStartedActivity takes the intent off the queue, so nextStarted will not see
            // it again.
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("SplashActivity started nothing");
    }

    /** Starts the app from its launcher and returns MediaSelectActivity once the splash opens it. */
    protected MediaSelectActivity startApp() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash's intent starts MediaSelectActivity, which is fully set up before it is
        // returned.
        return Robolectric.buildActivity(MediaSelectActivity.class, runSplash(splash)).setup().get();
    }

    protected static RecyclerView page(MediaSelectActivity activity, int page) {
        // The page's fragment is found by the tag FragmentPagerAdapter assigns; the page must
        // already have been created.
        return (RecyclerView) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + page).getView();
    }

    /** Opens the row menu with the row's more button and picks the item with that title. */
    protected void pickFromRowMenu(View row, int titleId) {
        // The more button opens a popup; idling lets it show before it is fetched as the latest
        // popup window.
        row.findViewById(R.id.linear_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        // The menu list is either inside the popup's content or is the content itself, and both
        // cases are handled.
        ListView list = (ListView) popup.getContentView().findViewById(android.R.id.list);
        if (list == null) {
            list = (ListView) popup.getContentView();
        }
        for (int i = 0; i < list.getCount(); i++) {
            // Items are matched by their text, so the title resource must equal the shown menu
            // text exactly.
            if (list.getItemAtPosition(i).toString().equals(app.getString(titleId))) {
                // The click's work runs before returning; when no item matches, an AssertionError
                // names the title.
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("No menu item " + app.getString(titleId));
    }

    protected static void click(android.app.AlertDialog dialog, int which) {
        // which is a DialogInterface button constant such as BUTTON_POSITIVE; the looper is idled
        // so the button's listener work completes.
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Intent nextStarted(Activity activity) {
        // Each call removes the intent it returns; it gives null when nothing more was started.
        return shadowOf(activity).getNextStartedActivity();
    }
}
