// Stand-in for the Facebook Audience Network SDK, an ad service that is not rebuilt here: only
// the members this app calls. Loading reports the ad loaded to its listener at once, with empty
// texts and no icon.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class NativeAd implements Ad {
    private AdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    public Image getAdIcon() {
        return null;
    }

    public String getAdTitle() {
        return "";
    }

    public String getAdBody() {
        return "";
    }

    public String getAdCallToAction() {
        return "";
    }

    public String getAdSocialContext() {
        return "";
    }

    /**
     * Sets no image on the view.
     */
    public static void downloadAndDisplayImage(Image image, ImageView view) {
    }

    /**
     * Registers no click handling, so this stub never calls onAdClicked.
     */
    public void registerViewForInteraction(View view) {
    }

    public static class Image {
    }
}
