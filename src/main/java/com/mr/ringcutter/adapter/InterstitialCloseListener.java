/*
 * When the interstitial ad is dismissed, it requests the next one and then opens the ringtone
 * editor. The editor gets the song path that SongClickListener stored in adapter.editorUri before
 * showing the ad.
 */
package com.mr.ringcutter.adapter;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.ads.AdListener;

class InterstitialCloseListener extends AdListener {
    final SongAdapter adapter;

    InterstitialCloseListener(SongAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdClosed() {

        adapter.loadInterstitialAd();
        try {
            // Any failure to start the editor is logged, not rethrown.
            Intent editorIntent = new Intent("android.intent.action.EDIT", Uri.parse(adapter.editorUri));
            editorIntent.putExtra("was_get_content_intent", "android.intent.action.GET_CONTENT");
            editorIntent.setClassName("com.mr.ringcutter", "com.mr.ringcutter.RingdroidEditActivity");
            adapter.context.startActivity(editorIntent);
        } catch (Exception e) {
            Log.e("Ringdroid", "Couldn't start editor");
        }
    }
}
