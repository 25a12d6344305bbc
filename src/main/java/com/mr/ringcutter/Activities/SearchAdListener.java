/*
 * Interstitial ad listener that forwards the ad's closing to
 * SearchMyActivity.onInterstitialClosed, so the activity decides what happens after the ad.
 */
package com.mr.ringcutter.Activities;

import com.google.android.gms.ads.AdListener;

class SearchAdListener extends AdListener
{
    final SearchMyActivity activity;

    SearchAdListener(SearchMyActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAdClosed()
    {
        activity.onInterstitialClosed();
    }
}
