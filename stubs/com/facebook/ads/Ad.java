// Stand-in for the Facebook Audience Network SDK, which no registry serves: only the members
// this app calls, under the names it calls them by.
package com.facebook.ads;

public interface Ad {
}
