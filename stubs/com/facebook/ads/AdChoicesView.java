// Stand-in for the Facebook Audience Network SDK, an ad service that is not rebuilt here: an
// empty view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {
    /**
     * The ad and the expandable flag are ignored.
     */
    public AdChoicesView(Context context, NativeAd ad, boolean expandable) {
        super(context);
    }
}
