/*
 * Dialog button handler that keeps the context, cursor and song it was built with and, when
 * clicked, passes all three to MediaSelectActivity.deleteSongFile, so the click itself decides
 * whether that song is deleted.
 */
package com.mr.ringcutter.Activities;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;

final class ConfirmActionListener implements DialogInterface.OnClickListener
{
    final Context context;
    final com.mr.ringcutter.model.SongItem song;
    final Cursor cursor;

    ConfirmActionListener(Context context, Cursor cursor, com.mr.ringcutter.model.SongItem song)
    {
        this.context = context;
        this.cursor = cursor;
        this.song = song;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        MediaSelectActivity.deleteSongFile(context, cursor, song);
    }
}
