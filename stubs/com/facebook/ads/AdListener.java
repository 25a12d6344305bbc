// Stand-in for the Facebook Audience Network SDK, which no registry serves: the listener under
// the names this app implements (a: loaded, b: clicked, c: impression logged).
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError error);

    void a(Ad ad);

    void b(Ad ad);

    void c(Ad ad);
}
