/*
 * Main song-browsing screen, showing the song tabs in a ViewPager along with a banner ad and an
 * interstitial. It hosts the options menu, the per-song popup menu, and the delete,
 * set-as-ringtone and exit dialogs. Much of its state is static (viewPager, mode, selectedSongId,
 * editUri, interstitialAd) so listener classes and the song tabs can reach it, and
 * InterstitialCloseListener reads mode, selectedSongId and editUri to decide what to do after an
 * ad closes. The song lists live in SplashActivity's static lists, and deleting a file removes its
 * item from one of them and refreshes the matching SongTabs adapter. onCreate must run initViews
 * before setupViewPager, because the latter uses the views that initViews looks up.
 */
package com.mr.ringcutter.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.mr.ringcutter.AdConfig;
import com.mr.ringcutter.MediaPagerAdapter;
import com.mr.ringcutter.R;
import com.mr.ringcutter.model.SongItem;
import com.mr.ringcutter.tabs.SongTabs;

import java.io.File;

public class MediaSelectActivity extends AppCompatActivity {

    Context context;
    MediaPagerAdapter pagerAdapter;
    TabLayout tabLayout;
    public static ViewPager viewPager;
    static int selectedPage;
    private SearchView searchView;
    Toolbar toolbar;
    Activity activity;
    /**
     * The pending action read by InterstitialCloseListener: mode selects "edit", "contact" or
     * "record", and the other two fields carry the song id or the edit URI that action needs.
     */
    public static String mode,selectedSongId,editUri;
    /**
     * Shared with InterstitialCloseListener, which triggers the next load through
     * loadInterstitialAd after each close.
     */
    public static InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_select_activity);
        activity = this;
        context = this;
        initViews();
        // Created before the ads check so the record menu item can always call isLoaded(). With
        // ads off it gets no unit id and no load request, so the record item opens the editor
        // directly.
        interstitialAd = new InterstitialAd(this);
        if (AdConfig.adsEnabled) {
            // Any failure during ad setup is printed and ignored, so the screen still builds its
            // tabs below.
            try {
                AdView adView = new AdView(this);
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdUnitId(AdConfig.bannerAdUnitId);
                RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.adView);
                adLayout.addView(adView);
                AdRequest request = new AdRequest.Builder().build();
                adView.loadAd(request);
                interstitialAd.setAdUnitId(AdConfig.interstitialAdUnitId);
                interstitialAd.setAdListener(new InterstitialCloseListener(this));
                loadInterstitialAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Receives the static viewPager found by initViews; calling this before initViews would
        // pass in null.
        setupViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.select_options, menu);
        final MenuItem searchItem = menu.findItem(R.id.action_search_filter);
        searchView = (SearchView) searchItem.getActionView();
        if (null != searchView) {
            // Typed queries go to MediaSelectSearchListener, which is given this activity.
            searchView.setOnQueryTextListener(new MediaSelectSearchListener(this));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays false for ids not matched below, telling the framework the item was not handled
        // here.
        boolean selectHandled = false;
        int id = item.getItemId();

        switch (id) {
            case R.id.action_more_app:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example%20Studio&hl=en")));
                } catch (ActivityNotFoundException anfe2) {
                    // With no browser, the market app lists the developer's apps instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example%20Studio")));
                }
                selectHandled = true;
                break;

            case R.id.action_rate_us:
                openRatePage();
                selectHandled = true;
                break;

            case R.id.action_share_app:
                Intent ishare = new Intent(Intent.ACTION_SEND);
                ishare.setType("text/plain");
                ishare.putExtra(Intent.EXTRA_TEXT, "Hi! use mp3/audio cutter for cut ringtone. Check it out: https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en");
                ishare.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(Intent.createChooser(ishare, "Share with Friends"));
                selectHandled = true;
                break;

            case R.id.action_record:
                // Set before the ad is shown, so InterstitialCloseListener opens the recorder once
                // the ad closes; when no ad is loaded the editor opens at once.
                mode = "record";
                if (interstitialAd.isLoaded()){
                    interstitialAd.show();
                }else{
                    openRingdroidEditor();
                }
                selectHandled = true;
                break;

            case R.id.privacy_policy:
                // The policy page is fetched from the web, so it opens only when a network is
                // connected or connecting.
                if (isNetworkAvailable()) {
                    Intent policyIntent = new Intent(context, Privacy_Policy.class);
                    policyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(policyIntent);
                } else {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                selectHandled = true;
                break;

            // Opens a separate search screen rather than filtering the tabs in place.
            case R.id.action_search_filter:
                Intent searchSongIntent = new Intent(context, SearchMyActivity.class);
                searchSongIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(searchSongIntent);
                selectHandled = true;
                break;

        }
        return selectHandled;
    }


    /**
     * Opens this app's rate page, from the options menu or the Exit dialog.
     */
    final void openRatePage() {
        // Tries the market scheme first and falls back to the web store page when no app can
        // handle that scheme.
        try {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW);
            rateIntent.setData(Uri.parse("market://details?id=" + getPackageName() + "&hl=en"));
            rateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(rateIntent);
        } catch (ActivityNotFoundException anfe) {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW);
            rateIntent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en"));
            rateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(rateIntent);
        }
    }


    public boolean isNetworkAvailable() {
        ConnectivityManager cmr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ani = cmr.getActiveNetworkInfo();
        // A null active network means there is no connection at all.
        return ani != null && ani.isConnectedOrConnecting();
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("   RingTone Cutter");


        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
    }


    private void setupViewPager(ViewPager viewPager) {
        // The tabs are linked to the pager after the adapter is set, so they take their titles
        // from that adapter.
        pagerAdapter = new MediaPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new MediaPageChangeListener(this));
    }


    /**
     * Shows the per-song popup menu anchored at v; item clicks go to ContextMenuItemListener along
     * with the given context and song.
     */
    public static void showPopupMenu(View v,Context context,Activity activity, final SongItem song) {
        PopupMenu popup;
        popup = new PopupMenu(activity, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.popup_menu, popup.getMenu());
        popup.show();

        popup.setOnMenuItemClickListener(new ContextMenuItemListener(context, song));
    }


    /**
     * Opens the editor in record mode: the data URI is the plain string "record" rather than a
     * file, and the editor class is named explicitly. It uses request code 1, and any failure to
     * start is only logged.
     */
    final void openRingdroidEditor() {
        try {
            Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse("record"));
            intent.putExtra("was_get_content_intent", "android.intent.action.GET_CONTENT");
            intent.setClassName("com.mr.ringcutter", "com.mr.ringcutter.RingdroidEditActivity");
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            Log.e("Ringdroid", "Couldn't start editor");
        }
    }


    /**
     * Looks up the song's MediaStore row by id and asks the user to confirm the delete. The
     * message depends on whether the row's artist equals this app's artist_name string. The cursor
     * stays open and is handed to ConfirmActionListener, which performs the delete; when no row is
     * found, the cursor is closed and no dialog appears.
     */
    public static void confirmDeleteRingtone(final Context context,final SongItem song) {
        Cursor songCursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null, MediaStore.Audio.Media._ID + "=?", new  String[]{song.getId()}, MediaStore.Audio.Media.TITLE);
        if (null != songCursor && songCursor.getCount() > 0) {
            boolean isMyRingtone = false;
            songCursor.moveToFirst();
            isMyRingtone = songCursor.getString(songCursor.getColumnIndex(MediaStore.Audio.Media.ARTIST))
                    .equals(context.getResources().getText(R.string.artist_name));

            final CharSequence message = isMyRingtone ?
                    context.getResources().getText(R.string.confirm_delete_ringdroid) :
                    context.getResources().getText(R.string.confirm_delete_non_ringdroid);

            CharSequence title;
            // The flags are checked in this order, so a row flagged as both ringtone and alarm
            // gets the ringtone title; a row with none of the four flags gets the generic audio
            // title.
            if (songCursor.getInt(songCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_RINGTONE)) != 0) {
                title = context.getResources().getText(R.string.delete_ringtone);
            } else if (songCursor.getInt(songCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_ALARM)) != 0) {
                title = context.getResources().getText(R.string.delete_alarm);
            } else if (songCursor.getInt(songCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_NOTIFICATION)) != 0) {
                title = context.getResources().getText(R.string.delete_notification);
            } else if (songCursor.getInt(songCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_MUSIC)) != 0) {
                title = context.getResources().getText(R.string.delete_music);
            } else {
                title = context.getResources().getText(R.string.delete_audio);
            }

            new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(
                            R.string.delete_ok_button,
                            new ConfirmActionListener(context,songCursor,song))
                    .setNegativeButton(
                            R.string.delete_cancel_button,
                            new NoOpDialogListener())
                    .setCancelable(true)
                    .show();
        } else if (null != songCursor) {
            songCursor.close();
        }
    }


    /**
     * Deletes the file at the cursor's DATA path and removes the song from the in-memory list that
     * holds it, whichever page is shown.
     */
    public static void deleteSongFile(Context context, Cursor cursor,SongItem selectedItem){
        if (cursor != null) {
            cursor.moveToFirst();
        }

        // Reads the file path from the DATA column of the row selected just above.
        String filename = cursor.getString(
                cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
        File f = new File(filename);
        // When the file is absent, only the failure dialog appears, and neither the lists nor
        // MediaStore change.
        if (!f.exists()) {
            showErrorDialog(context.getResources().getText(R.string.delete_failed), context);
        } else {
            if (!f.delete()) {
                showErrorDialog(context.getResources().getText(R.string.delete_failed), context);
            } else if (SplashActivity.allSongs.remove(selectedItem)){
                SongTabs.allSongsAdapter.notifyDataSetChanged();
            }else{
                SplashActivity.otherSongs.remove(selectedItem);
                SongTabs.otherSongsAdapter.notifyDataSetChanged();
            }
            // The MediaStore entry is removed whenever the file existed
            Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)));
            context.getContentResolver().delete(uri, null, null);
        }
    }

    /**
     * Not cancelable, so it closes only through its OK button, which CancelDialogListener handles.
     */
    public static void showErrorDialog(CharSequence errorMessage,Context context) {
        new AlertDialog.Builder(context)
                .setTitle(context.getResources().getText(R.string.alert_title_failure))
                .setMessage(errorMessage)
                .setPositiveButton(
                        R.string.alert_ok_button,
                        new CancelDialogListener())
                .setCancelable(false)
                .show();
    }

    /**
     * Writes a new MediaStore row for the song's file, flagged as ringtone, notification, alarm
     * and music, and makes that row the default ringtone. Any existing row with the same DATA path
     * is deleted first, so the insert does not leave two rows for one file.
     */
    public static void setAsRingtone(Context context,SongItem song) {
        File file = new File(song.getPath());
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE,song.getTitle());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        values.put(MediaStore.Audio.Media.DURATION, song.getDuration());
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, true);

        // getContentUriForPath picks the internal or the external audio table based on the file
        // path.
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
        context.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?",
                new String[]{file.getAbsolutePath()});
        final Uri ringtoneUri = context.getContentResolver().insert(uri, values);
        RingtoneManager.setActualDefaultRingtoneUri(
                context.getApplicationContext(), RingtoneManager.TYPE_RINGTONE, ringtoneUri);
        Toast.makeText(context, "Ringtone set successfully", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly; it always goes through the exit dialog.
        showExitDialog(activity);
    }


    /**
     * OK, Cancel and Rate Us are handled by ExitDialogListener, DismissDialogListener and
     * RateUsDialogListener, each given this activity. The dialog is not cancelable, so it closes
     * only through one of these buttons.
     */
    public void showExitDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Exit");
        builder.setMessage("are you want to exit ?");
        builder.setCancelable(false);
        builder.setPositiveButton(activity.getString(android.R.string.ok), new ExitDialogListener(this));
        builder.setNegativeButton(activity.getString(android.R.string.cancel),
                new DismissDialogListener(this));
        builder.setNeutralButton("Rate Us", new RateUsDialogListener(this));
        builder.create().show();

    }

    /**
     * Called at start-up and by InterstitialCloseListener after each close, so the next ad is
     * requested before it is needed.
     */
    final void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        interstitialAd.loadAd(adRequest);
    }

}
