/* Stand-in for the Audience Network SDK (no ads are fetched): any ad. */
package com.facebook.ads;

public interface Ad {
    void loadAd();

    void destroy();
}
