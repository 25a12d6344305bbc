/*
 * Reacts to the interstitial ad closing on the song screen. It first asks MediaSelectActivity to
 * load the next ad, then carries out the action the user picked before the ad showed. That pending
 * action is passed through MediaSelectActivity's static fields mode, editUri and selectedSongId,
 * so they have to be set before the ad is shown. Mode "edit" opens the editor on editUri,
 * "contact" looks up the chosen song in MediaStore and sends its content URI to the contact
 * picker, and "record" starts the editor in record mode.
 */
package com.mr.ringcutter.Activities;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.google.android.gms.ads.AdListener;

class InterstitialCloseListener extends AdListener {
    final MediaSelectActivity owner;

    InterstitialCloseListener(MediaSelectActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClosed() {
        // The next ad is requested first, so one is loading whichever branch runs below, including
        // the early return.
        owner.loadInterstitialAd();
        if (MediaSelectActivity.mode.equals("edit")) {
            try {
                Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse(MediaSelectActivity.editUri));
                intent.putExtra("was_get_content_intent", "android.intent.action.GET_CONTENT");
                intent.setClassName("com.mr.ringcutter", "com.mr.ringcutter.RingdroidEditActivity");
                owner.context.startActivity(intent);
            } catch (Exception e) {
                Log.e("Ringdroid", "Couldn't start editor");
            }
        } else if (MediaSelectActivity.mode.equals("contact")) {
            // Selects by _ID, so at most one row is expected and the title sort has no effect.
            Cursor songCursor = owner.context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    null, MediaStore.Audio.Media._ID + "=?", new String[]{MediaSelectActivity.selectedSongId}, MediaStore.Audio.Media.TITLE);
            // A song no longer in MediaStore has no row to build the URI from, so nothing opens.
            if (null == songCursor || !songCursor.moveToFirst()) {
                if (null != songCursor) {
                    songCursor.close();
                }
                return;
            }

            // Rebuilds the content URI from the row's _ID; for example, id 42 gives the external
            // audio URI with /42 appended.
            Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    songCursor.getLong(songCursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)));
            // The cursor is closed as soon as the id is read, since only the URI string is passed
            // on.
            songCursor.close();
            Log.e("ringuri", uri.toString());
            Intent contactIntent = new Intent(owner.context, com.mr.ringcutter.Activities.SelectContactMyActivity.class);
            contactIntent.putExtra("ringuri", uri.toString());
            contactIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            owner.context.startActivity(contactIntent);
        } else if (MediaSelectActivity.mode.equals("record")) {
            owner.openRingdroidEditor();
        }
    }
}
