/* Stand-in for the AdMob SDK (no ads are fetched): the size of a banner. */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
