/*
 * Fills one SongAdapter ad row once its native ad has loaded. Title, body, social context,
 * call-to-action text, icon and media are copied into the row's AdViewHolder, and the container is
 * registered for the ad's interactions. The impression, click and error callbacks do nothing, so a
 * failed load leaves the row as inflated.
 */
package com.mr.ringcutter.adapter;

import android.support.v7.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;

class NativeAdLoadListener implements com.facebook.ads.AdListener {
    final SongAdapter adapter;
    final RecyclerView.ViewHolder holder;

    NativeAdLoadListener(SongAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {

        // SongAdapter replaces nativeAd on every ad-row bind, so a load for an older request is
        // ignored. Only the latest ad fills its holder.
        if (ad == adapter.nativeAd) {

            ((SongAdapter.AdViewHolder) holder).socialContextView.setText(adapter.nativeAd.getAdSocialContext());
            ((SongAdapter.AdViewHolder) holder).ctaButton.setText(adapter.nativeAd.getAdCallToAction());

            ((SongAdapter.AdViewHolder) holder).titleView.setText(adapter.nativeAd.getAdTitle());
            ((SongAdapter.AdViewHolder) holder).bodyView.setText(adapter.nativeAd.getAdBody());

            NativeAd.downloadAndDisplayImage(adapter.nativeAd.getAdIcon(), ((SongAdapter.AdViewHolder) holder).iconView);

            ((SongAdapter.AdViewHolder) holder).mediaView.setNativeAd(adapter.nativeAd);

            // adChoicesView is created once per adapter, so only the first row whose ad loads gets
            // it at the top of its container.
            if (adapter.adChoicesView == null) {
                adapter.adChoicesView = new AdChoicesView(adapter.context, adapter.nativeAd, true);
                ((SongAdapter.AdViewHolder) holder).adContainer.addView(adapter.adChoicesView, 0);
            }

            adapter.nativeAd.registerViewForInteraction(((SongAdapter.AdViewHolder) holder).adContainer);
        }

    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError error) {
    }
}
