/*
 * Start-up screen that loads device data in the background and then hands off to
 * MediaSelectActivity. onCreate starts ContactLoadTask on the thread pool and posts
 * ContactLoaderRunnable to run after 1.5 seconds. SongLoadTask reads every MediaStore audio row
 * into the static lists allSongs and otherSongs, which the other screens share, and its
 * onPostExecute finishes the splash and opens the song screen. The static lists and cursor outlive
 * this activity and are read directly by the search, delete and tab code.
 */
package com.mr.ringcutter.Activities;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.mr.ringcutter.R;
import com.mr.ringcutter.model.AlbumItem;
import com.mr.ringcutter.model.SongItem;

import java.util.ArrayList;

public class SplashActivity extends AppCompatActivity {
    /**
     * Songs not flagged as ringtone, alarm or notification; shared with the song tabs, the search
     * screen and the delete code.
     */
    public static ArrayList<SongItem> allSongs;
    /**
     * Songs flagged as ringtone, alarm or notification; the delete code removes from this list
     * when an item is not found in allSongs.
     */
    public static ArrayList<SongItem> otherSongs;
    public static ArrayList<AlbumItem> albums;
    Context context;
    Activity activity;
    /**
     * The last MediaStore cursor opened by SongLoadTask, closed once all its rows have been read.
     */
    public static Cursor cursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        context = this;
        activity = this;
        loadContacts();
        // Runs after a 1500 ms delay and is given this activity.
        new Handler().postDelayed(new ContactLoaderRunnable(this), 1500);
    }

    public void loadContacts() {
        // Uses the shared thread pool rather than the default serial executor, so it does not wait
        // behind other AsyncTasks.
        new ContactLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    public class SongLoadTask extends AsyncTask<Void, Void, ArrayList<SongItem>> {
        @Override
        protected ArrayList<SongItem> doInBackground(Void... params) {
            // New lists are assigned before the query, so a query that fails at once leaves them
            // empty rather than null.
            allSongs = new ArrayList<>();
            otherSongs = new ArrayList<>();
            try {
                Uri allMusicUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                Log.e("uri", allMusicUri.getPath());
                // A null projection returns every column, so each getColumnIndex below finds its
                // column.
                cursor = context.getContentResolver().query(allMusicUri, null, null, null, null);
                if (cursor != null) {
                    // The cursor starts before the first row, so moveToNext visits every row
                    while (cursor.moveToNext()) {
                        SongItem item = new SongItem();
                        String songId = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
                        String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                        String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                        String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                        long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                        String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                        long artId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                        String size = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE));
                        item.setId(songId);
                        item.setTitle(title);
                        item.setAlbum(album);
                        item.setArtist(artist);
                        item.setDuration(duration);
                        item.setPath(filePath);
                        item.setAlbumId(artId);
                        item.setAlbumArt(getAlbumArtUri(context, artId));
                        item.setSize(size);
                        // A row flagged as ringtone, alarm or notification goes to otherSongs;
                        // every other row goes to allSongs, whether or not it is marked as music.
                        if ((cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_RINGTONE)) != 0) ||
                                (cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_ALARM)) != 0) ||
                                (cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_NOTIFICATION)) != 0)) {
                            otherSongs.add(item);
                        } else {
                            allSongs.add(item);
                        }
                    }
                    cursor.close();
                }
            } catch (SQLiteException se) {
                // Only SQLite errors are caught; the task still returns, and the next screen opens
                // with whatever had been loaded.
                Log.e("Error..", se.getMessage() + "..");
            }
            return allSongs;
        }

        @Override
        protected void onPostExecute(ArrayList<SongItem> items) {
            super.onPostExecute(items);
            // The items argument is not read here; the next screen reads the static lists
            // directly.
            Intent i = new Intent(context, MediaSelectActivity.class);
            // finish runs before startActivity, so the splash leaves the back stack and Back on
            // the song screen does not return here.
            finish();
            startActivity(i);
        }
    }

    public static Uri getAlbumArtUri(Context context, Long albumId) {
        Uri res = null;
        try {
            final Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");
            res = ContentUris.withAppendedId(albumArtUri, albumId);
        } catch (Exception e) {
            return null;
        }
        return res;
    }
}
