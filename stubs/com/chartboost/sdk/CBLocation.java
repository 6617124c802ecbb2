/* Stand-in for the Chartboost SDK (no ads are fetched): named places where an ad is shown. */
package com.chartboost.sdk;

public class CBLocation {
    public static final String LOCATION_DEFAULT = "Default";
}
