/*
 * Fills one ad row once its native ad has loaded. It copies social context, call-to-action, title
 * and body text into the holder's views. It downloads the icon, gives the media view the ad and
 * registers the row's layout for ad interaction. Error, click and impression callbacks are left
 * empty.
 */
package com.mr.ringcutter.adapter;

import android.support.v7.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;

class NativeAdListener implements com.facebook.ads.AdListener
{
    final SongAdapterWithAds adapter;
    final RecyclerView.ViewHolder holder;

    NativeAdListener(SongAdapterWithAds songAdapterWithAds, RecyclerView.ViewHolder p_holder)
    {
        this.adapter = songAdapterWithAds;
        this.holder = p_holder;
    }

    @Override
    public void onError(Ad ad, AdError error)
    {

    }

    @Override
    public void onAdLoaded(Ad ad)
    {
        // adapter.nativeAd is replaced each time an ad row is bound, so a callback for an older
        // request fails this check and is ignored.
        if (ad == adapter.nativeAd)
        {
            ((SongAdapterWithAds.AdViewHolder) holder).socialView.setText(adapter.nativeAd.getAdSocialContext());
            ((SongAdapterWithAds.AdViewHolder) holder).ctaButton.setText(adapter.nativeAd.getAdCallToAction());
            ((SongAdapterWithAds.AdViewHolder) holder).titleView.setText(adapter.nativeAd.getAdTitle());
            ((SongAdapterWithAds.AdViewHolder) holder).bodyView.setText(adapter.nativeAd.getAdBody());
            NativeAd.downloadAndDisplayImage(adapter.nativeAd.getAdIcon(), ((SongAdapterWithAds.AdViewHolder) holder).iconView);
            ((SongAdapterWithAds.AdViewHolder) holder).mediaView.setNativeAd(adapter.nativeAd);
            // The AdChoicesView is stored on the adapter and created only while that field is
            // null. It is therefore added, at index 0, to the layout of just the first row that
            // loads.
            if (adapter.adChoicesView == null)
            {
                adapter.adChoicesView = new AdChoicesView(adapter.context, adapter.nativeAd, true);
                ((SongAdapterWithAds.AdViewHolder) holder).adLayout.addView(adapter.adChoicesView, 0);
            }
            // Registering the layout makes taps anywhere in the ad row count as ad interactions.
            adapter.nativeAd.registerViewForInteraction(((SongAdapterWithAds.AdViewHolder) holder).adLayout);
        }
    }

    @Override
    public void onAdClicked(Ad ad)
    {

    }

    @Override
    public void onLoggingImpression(Ad ad)
    {

    }
}
