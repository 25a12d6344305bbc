/*
 * Handles a tap on a song card. It shows the interstitial if one is loaded; otherwise it opens the
 * ringtone editor on the song's path straight away.
 */
package com.mr.ringcutter.adapter;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.mr.ringcutter.model.SongItem;

class SongClickListener implements View.OnClickListener {
    final SongAdapter adapter;
    final SongItem song;

    SongClickListener(SongAdapter adapter, SongItem song) {
        this.adapter = adapter;
        this.song = song;
    }

    @Override
    public void onClick(View view) {

        // Stored before show, because InterstitialCloseListener opens the editor with this path
        // once the ad is dismissed.
        adapter.editorUri = song.getPath();

        if (adapter.interstitialAd.isLoaded()) {

            adapter.interstitialAd.show();

        } else {

            String musicPath = song.getPath();
            try {

                Intent editorIntent = new Intent("android.intent.action.EDIT", Uri.parse(musicPath));
                editorIntent.putExtra("was_get_content_intent", "android.intent.action.GET_CONTENT");
                editorIntent.setClassName("com.mr.ringcutter", "com.mr.ringcutter.RingdroidEditActivity");
                // A failure to start the editor is logged and otherwise ignored.
                adapter.context.startActivity(editorIntent);

            } catch (Exception e) {
                Log.e("Ring Cutter", "Couldn't start editor");
            }
        }

    }
}
