/*
 * Handles the song popup menu by comparing the tapped item's title with the edit, delete, contact
 * and default-ringtone string resources. Edit and contact first write the mode and the song's path
 * or id into static MediaSelectActivity fields. They then either show the loaded interstitial ad
 * or open the target screen at once. Delete and default-ringtone pass the song straight to static
 * MediaSelectActivity methods. A title matching none of the four does nothing.
 */
package com.mr.ringcutter.Activities;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.MenuItem;

import com.mr.ringcutter.R;
import com.mr.ringcutter.model.SongItem;

final class ContextMenuItemListener implements PopupMenu.OnMenuItemClickListener
{
    final Context context;
    final SongItem song;

    ContextMenuItemListener(Context context, SongItem song)
    {
        this.context = context;
        this.song = song;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item)
    {
        // Items are told apart by title text rather than by id, so these resource strings must
        // match the titles the menu was built with.
        if (item.getTitle().equals(context.getResources().getString(R.string.context_menu_edit)))
        {
            // Both static fields are set before the ad check, so they hold this song on both
            // paths.
            MediaSelectActivity.mode = "edit";
            MediaSelectActivity.editUri = song.getPath();

            // When an ad is ready, only the ad is shown here and the editor is not opened in this
            // method.
            if (MediaSelectActivity.interstitialAd.isLoaded())
            {
                MediaSelectActivity.interstitialAd.show();
            }
            else
            {
                try
                {
                    // The EDIT intent names the editor class explicitly and carries the song path
                    // as its data. Any exception from building or starting it is logged, and the
                    // menu stays as it was.
                    Intent intent = new Intent(
                            "android.intent.action.EDIT",
                            Uri.parse(song.getPath()));
                    intent.putExtra(
                            "was_get_content_intent",
                            "android.intent.action.GET_CONTENT");
                    intent.setClassName(
                            "com.mr.ringcutter",
                            "com.mr.ringcutter.RingdroidEditActivity");
                    context.startActivity(intent);
                }
                catch (Exception e)
                {
                    Log.e("Ringdroid","Couldn't start editor");
                }
            }
        }
        else if (item.getTitle().equals(context.getResources().getString(R.string.context_menu_delete)))
        {
            MediaSelectActivity.confirmDeleteRingtone(context, song);
        }
        else if (item.getTitle().equals(context.getResources().getString(R.string.context_menu_contact)))
        {
            MediaSelectActivity.mode = "contact";
            MediaSelectActivity.selectedSongId = song.getId();

            if(MediaSelectActivity.interstitialAd.isLoaded())
            {
                MediaSelectActivity.interstitialAd.show();
            }
            else
            {
                // MediaStore is queried by the song's id to get its row's _ID, which is then
                // appended to the external audio URI to form the ringtone URI.
                String[] selectionArgs = {song.getId()};

                Cursor cursor = context.getContentResolver()
                        .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, "_id=?", selectionArgs, MediaStore.Audio.Media.TITLE);
                // A song no longer in MediaStore has no row to build the URI from, so nothing opens.
                if (cursor == null || !cursor.moveToFirst()) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    return false;
                }
                Uri ringUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)));
                cursor.close();

                Log.e("ringuri", ringUri.toString());

                Intent intent = new Intent(context, SelectContactMyActivity.class);
                intent.putExtra("ringuri", ringUri.toString());
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
        else if (item.getTitle().equals(context.getResources().getString(R.string.context_menu_default_ringtone)))
        {
            MediaSelectActivity.setAsRingtone(context, song);
        }

        // Every path returns false, so the click is never reported as consumed.
        return false;
    }
}
