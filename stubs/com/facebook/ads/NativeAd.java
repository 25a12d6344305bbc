// Stand-in for the Facebook Audience Network SDK, which no registry serves: members under the
// names this app calls (b: load; d, f, g, h, i: icon, title, body, call to action, social
// context). Loading reports the ad loaded to its listener at once, with empty texts.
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

    public void b() {
        if (listener != null) {
            listener.a(this);
        }
    }

    public String d() {
        return "";
    }

    public String f() {
        return "";
    }

    public String g() {
        return "";
    }

    public String h() {
        return "";
    }

    public String i() {
        return "";
    }

    public static void downloadAndDisplayImage(String image, ImageView view) {
    }

    public void registerViewForInteraction(View view) {
    }
}
