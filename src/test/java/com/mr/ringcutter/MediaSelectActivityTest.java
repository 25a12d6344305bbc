/*
 * Drives MediaSelectActivity under Robolectric and checks what the user sees and starts from it.
 * That covers the two song tabs with their song and ad rows, editor launches from rows, the row
 * menu and Record, deletion and its dialogs, the default-ringtone action, share, rate and
 * more-apps, and the exit prompt. Songs reach the screen in one of two ways: SongItems are added
 * straight to the static SplashActivity.allSongs and otherSongs lists before the activity is
 * built, or they go through addSong and startApp. After any action that posts work to the main
 * thread, the main looper is idled before views are read.
 */
package com.mr.ringcutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.mr.ringcutter.Activities.MediaSelectActivity;
import com.mr.ringcutter.Activities.SearchMyActivity;
import com.mr.ringcutter.Activities.SplashActivity;
import com.mr.ringcutter.model.SongItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaSelectActivityTest extends AppTestBase {

    /**
     * Builds an in-memory song whose path is "/sdcard/" plus the title plus ".mp3", so the title
     * alone fixes the path an editor intent must carry; "S25" gives "/sdcard/S25.mp3".
     */
    private static SongItem item(String title, String artist, long duration) {
        SongItem song = new SongItem();
        song.setTitle(title);
        song.setArtist(artist);
        song.setDuration(duration);
        song.setPath("/sdcard/" + title + ".mp3");
        return song;
    }

    /**
     * Reads a text view from the laid-out child at index row, which matches the adapter position
     * only while the list has not scrolled.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void listsBothTabsWithTitleArtistAndDuration() {
        // 65000 ms is 1 min 5 s and 3725000 ms is 1 h 2 min 5 s; the expected texts below show
        // these as "01:05" and "1:02:05", and 9000 ms as "00:09".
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

        // Tab 1 is reached through the static viewPager, and the looper is idled so the second
        // page is laid out before its list is read.
        MediaSelectActivity.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView others = page(activity, 1);
        assertEquals(1, others.getChildCount());
        assertEquals("Gamma", text(others, 0, R.id.txt_song_name));
        assertEquals("00:09", text(others, 0, R.id.txt_songs_duration));
    }

    /** Whether the row at position is a native ad row once the list has scrolled to it. */
    private static boolean isAdRow(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for positions that are not laid out, so the
        // list is scrolled there and the looper idled first.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ad_unit) != null;
    }

    /** The titles of the song rows in order, the ad rows left out. */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Walks every adapter position, ad rows included, and reads a title only from song rows; a
        // test compares the result with the titles in the order added, so a dropped or reordered
        // song fails.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (!isAdRow(list, i)) {
                titles.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView
                        .findViewById(R.id.txt_song_name)).getText().toString());
            }
        }
        return titles;
    }

    @Test
    public void nativeAdRowsStandWhereEachAdapterPutsThemBetweenEverySong() {
        List<String> all = new ArrayList<>(), other = new ArrayList<>();
        // Each tab gets 26 songs; the durations are just the loop index in ms and play no part
        // here.
        for (int i = 0; i < 26; i++) {
            SplashActivity.allSongs.add(item("S" + i, "Ann", i));
            SplashActivity.otherSongs.add(item("O" + i, "Ann", i));
            all.add("S" + i);
            other.add("O" + i);
        }
        MediaSelectActivity activity = Robolectric.buildActivity(MediaSelectActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Tab 0 has a single ad row at position 25, so its adapter holds 26 + 1 = 27 items and
        // song S25 moves to position 26.
        assertFalse(isAdRow(page(activity, 0), 0));
        assertFalse(isAdRow(page(activity, 0), 10));
        assertTrue(isAdRow(page(activity, 0), 25));
        assertEquals(27, page(activity, 0).getAdapter().getItemCount());
        assertEquals(all, titles(page(activity, 0)));
        // The card at 26, just after the ad, must open S25, so a click on a row is mapped past the
        // ad offset to the right song.
        page(activity, 0).findViewHolderForAdapterPosition(26).itemView.findViewById(R.id.card_view).performClick();
        assertEditor(nextStarted(activity), "/sdcard/S25.mp3");
        showPage(1);
        // Tab 1 puts its ad rows at 10 and 20 instead, so its adapter holds 26 + 2 = 28 items.
        assertFalse(isAdRow(page(activity, 1), 0));
        assertTrue(isAdRow(page(activity, 1), 10));
        assertFalse(isAdRow(page(activity, 1), 15));
        assertTrue(isAdRow(page(activity, 1), 20));
        assertEquals(28, page(activity, 1).getAdapter().getItemCount());
        assertEquals(other, titles(page(activity, 1)));
    }

    /**
     * The editor is named by class string and launched with ACTION_EDIT; data is the song's file
     * path, or "record" for the Record item.
     */
    private static void assertEditor(Intent intent, String data) {
        assertEquals("com.mr.ringcutter.RingdroidEditActivity", intent.getComponent().getClassName());
        assertEquals(Intent.ACTION_EDIT, intent.getAction());
        assertEquals(data, intent.getData().toString());
    }

    /**
     * Switches the static viewPager and idles the looper so the new page's list is laid out before
     * a test reads it.
     */
    private static void showPage(int page) {
        MediaSelectActivity.viewPager.setCurrentItem(page);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts MediaStore audio rows whose DATA column equals path: 0 shows the row was removed, 1
     * shows it was kept or replaced rather than duplicated.
     */
    private int rowsWithPath(String path) {
        Cursor cursor = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Audio.Media.DATA + "=?", new String[]{path}, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /** Each way into the editor from the main screen: tab 0 and tab 1 rows, Edit, Record. */
    private void opensTheEditor(boolean ads) throws Exception {
        // AdConfig.adsEnabled is set before startApp so the screen starts with that setting;
        // "Plain" has no kind flag and "Ring" has the ringtone flag, and the expected paths show
        // Plain first on tab 0 and Ring first on tab 1.
        addSong("Plain", "Ann", null, new byte[1]);
        addSong("Ring", "Ann", MediaStore.Audio.Media.IS_RINGTONE, new byte[1]);
        AdConfig.adsEnabled = ads;
        MediaSelectActivity activity = startApp();
        showPage(0);
        page(activity, 0).getChildAt(0).findViewById(R.id.card_view).performClick();
        assertEditor(nextStarted(activity), path("Plain"));
        pickFromRowMenu(page(activity, 0).getChildAt(0), R.string.context_menu_edit);
        assertEditor(nextStarted(activity), path("Plain"));
        showPage(1);
        page(activity, 1).getChildAt(0).findViewById(R.id.card_view).performClick();
        assertEditor(nextStarted(activity), path("Ring"));
        shadowOf(activity).clickMenuItem(R.id.action_record);
        assertEditor(nextStarted(activity), "record");
        // After the four launches checked above, no further started intent is expected.
        assertNull(nextStarted(activity));
    }

    @Test
    public void rowsEditAndRecordOpenTheEditor() throws Exception {
        opensTheEditor(false);
    }

    @Test
    public void editorOpensAfterALoadedInterstitialCloses() throws Exception {
        opensTheEditor(true);
    }

    @Test
    public void deleteRemovesFileRowAndSongFromTheTabItWasPickedOn() throws Exception {
        addSong("Plain", "Ann", null, new byte[1]);
        addSong("Ring", "Ann", MediaStore.Audio.Media.IS_RINGTONE, new byte[1]);
        MediaSelectActivity activity = startApp();
        showPage(0);
        // The delete confirmation for a tab 0 row is titled delete_audio; confirming must remove
        // the file on disk, its MediaStore row and the song in allSongs.
        pickFromRowMenu(page(activity, 0).getChildAt(0), R.string.context_menu_delete);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.delete_audio), shadowOf(dialog).getTitle().toString());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(path("Plain")).exists());
        assertEquals(0, rowsWithPath(path("Plain")));
        assertTrue(SplashActivity.allSongs.isEmpty());

        // The same delete on tab 1 must empty otherSongs instead, and after idling that page shows
        // no rows.
        showPage(1);
        pickFromRowMenu(page(activity, 1).getChildAt(0), R.string.context_menu_delete);
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SplashActivity.otherSongs.isEmpty());
        assertEquals(0, page(activity, 1).getChildCount());
    }

    /** Deletes the first song from that row's menu, and checks it is gone from allSongs and tab 0. */
    private void deleteFromAllSongs(android.view.View row, MediaSelectActivity main) {
        pickFromRowMenu(row, R.string.context_menu_delete);
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(SplashActivity.allSongs.isEmpty());
        assertEquals(0, page(main, 0).getChildCount());
    }

    @Test
    public void deleteOnTab0OfAMainScreenOpenedAgainAfterTab1WasShown() throws Exception {
        addSong("Plain", "Ann", null, new byte[1]);
        // A first main screen shows tab 1, and then a second one is started, so the delete runs on
        // the newer screen's tab 0 and must still clear allSongs and that tab.
        startApp();
        showPage(1);
        MediaSelectActivity again = startApp();
        deleteFromAllSongs(page(again, 0).getChildAt(0), again);
    }

    @Test
    public void deleteFromSearchAfterTab1WasShown() throws Exception {
        addSong("Plain", "Ann", null, new byte[1]);
        MediaSelectActivity main = startApp();
        showPage(1);
        // The search screen is built from the intent the main screen started, and a delete made
        // there must still empty allSongs and the main screen's tab 0.
        shadowOf(main).clickMenuItem(R.id.action_search_filter);
        SearchMyActivity search = Robolectric.buildActivity(SearchMyActivity.class, nextStarted(main)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        deleteFromAllSongs(((RecyclerView) search.findViewById(R.id.contactRecyclerview)).getChildAt(0), main);
    }

    @Test
    public void dialogTitleFollowsTheFirstFlagAndMessageTheArtist() throws Exception {
        MediaSelectActivity activity = Robolectric.buildActivity(MediaSelectActivity.class).setup().get();
        // Each case adds a song with one MediaStore kind flag and expects the dialog title for
        // that kind.
        String[][] cases = {
                {MediaStore.Audio.Media.IS_RINGTONE, app.getString(R.string.delete_ringtone)},
                {MediaStore.Audio.Media.IS_ALARM, app.getString(R.string.delete_alarm)},
                {MediaStore.Audio.Media.IS_NOTIFICATION, app.getString(R.string.delete_notification)},
                {MediaStore.Audio.Media.IS_MUSIC, app.getString(R.string.delete_music)}};
        for (String[] c : cases) {
            // These songs carry the app's artist_name string as artist and expect
            // confirm_delete_ringdroid as the message; the "Someone" song below expects
            // confirm_delete_non_ringdroid.
            SongItem song = item("S" + c[0], app.getString(R.string.artist_name), 1);
            song.setId(String.valueOf(addSong(song.getTitle(), song.getArtist(), c[0], new byte[1])));
            MediaSelectActivity.confirmDeleteRingtone(activity, song);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(c[1], shadowOf(dialog).getTitle().toString());
            assertEquals(app.getString(R.string.confirm_delete_ringdroid), shadowOf(dialog).getMessage().toString());
        }
        SongItem other = item("Other", "Someone", 1);
        other.setId(String.valueOf(addSong("Other", "Someone", null, new byte[1])));
        new File(path("Other")).delete();
        MediaSelectActivity.confirmDeleteRingtone(activity, other);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.confirm_delete_non_ringdroid), shadowOf(dialog).getMessage().toString());
        // A file that is gone: the failure dialog, and the row stays.
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.alert_title_failure),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(1, rowsWithPath(path("Other")));
    }

    @Test
    public void defaultRingtoneIsTheSongsNewRow() throws Exception {
        // After the action, the default ringtone URI must point at a MediaStore row with the same
        // path, IS_RINGTONE 1 and a new _ID; the final count of 1 shows the old row does not
        // remain beside it.
        long oldId = addSong("Plain", "Ann", null, new byte[1]);
        MediaSelectActivity activity = startApp();
        pickFromRowMenu(page(activity, 0).getChildAt(0), R.string.context_menu_default_ringtone);
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE);
        Cursor cursor = app.getContentResolver().query(ringtone, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals(path("Plain"), cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)));
        assertEquals(1, cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.IS_RINGTONE)));
        assertTrue(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID)) != oldId);
        cursor.close();
        assertEquals(1, rowsWithPath(path("Plain")));
    }

    @Test
    public void shareRateAndMoreApps() {
        MediaSelectActivity activity = Robolectric.buildActivity(MediaSelectActivity.class).setup().get();
        // Share opens a chooser wrapping an ACTION_SEND whose text holds the app's store link.
        shadowOf(activity).clickMenuItem(R.id.action_share_app);
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.mr.ringcutter"));

        // Rate first starts a market URI; until checkActivities is turned on, Robolectric records
        // a started intent even when nothing could handle it.
        shadowOf(activity).clickMenuItem(R.id.action_rate_us);
        assertEquals("market://details?id=com.mr.ringcutter&hl=en", nextStarted(activity).getDataString());
        // With no market app, the web page instead.
        shadowOf(app).checkActivities(true);
        // With checkActivities(true), starting an intent no registered activity resolves throws
        // ActivityNotFoundException, so the market intent fails; a fake browser that takes VIEW of
        // http and https with the DEFAULT category lets the web fallback resolve.
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("http");
        web.addDataScheme("https");
        web.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName browser = new ComponentName("browser", "browser.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        shadowOf(activity).clickMenuItem(R.id.action_rate_us);
        assertEquals("http://play.google.com/store/apps/details?id=com.mr.ringcutter&hl=en",
                nextStarted(activity).getDataString());

        // More apps opens a store developer page; only that part of the address is checked.
        shadowOf(activity).clickMenuItem(R.id.action_more_app);
        assertTrue(nextStarted(activity).getDataString().contains("/store/apps/developer?id="));
    }

    @Test
    public void backAsksBeforeLeaving() {
        MediaSelectActivity activity = Robolectric.buildActivity(MediaSelectActivity.class).setup().get();
        // A fresh back press comes before each button: neutral opens the market page, negative
        // closes the dialog and keeps the activity, and positive finishes it.
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit", shadowOf(dialog).getTitle().toString());
        click(dialog, DialogInterface.BUTTON_NEUTRAL);
        assertTrue(nextStarted(activity).getDataString().startsWith("market://details?id=com.mr.ringcutter"));
        activity.onBackPressed();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }
}
