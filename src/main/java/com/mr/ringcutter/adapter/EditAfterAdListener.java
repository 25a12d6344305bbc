/*
 * Listener for the song adapter's interstitial ad. When the ad closes it requests the next ad,
 * then opens the editor on adapter.selectedPath, the path EditSongClickListener stored before
 * showing the ad.
 */
package com.mr.ringcutter.adapter;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.ads.AdListener;

class EditAfterAdListener extends AdListener
{
    final SongAdapterWithAds adapter;

    EditAfterAdListener(SongAdapterWithAds adapterWithAds)
    {
        this.adapter = adapterWithAds;
    }

    @Override
    public void onAdClosed()
    {
        // The reload comes first, so a new ad is requested even if starting the editor throws.
        adapter.loadInterstitialAd();
        try
        {
            Intent intent = new Intent(
                    "android.intent.action.EDIT",
                    Uri.parse(adapter.selectedPath));
            intent.putExtra(
                    "was_get_content_intent",
                    "android.intent.action.GET_CONTENT");
            intent.setClassName(
                    "com.mr.ringcutter",
                    "com.mr.ringcutter.RingdroidEditActivity");
            adapter.context.startActivity(intent);
        }
        catch (Exception e)
        {
            Log.e("Ringdroid", "Couldn't start editor");
        }
    }
}
