// Stand-in for the Facebook Audience Network SDK, an ad service that is not rebuilt here: an
// empty view.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the ad and shows no media.
     */
    public void setNativeAd(NativeAd ad) {
    }
}
