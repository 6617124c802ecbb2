/* Stand-in for the Chartboost SDK (no ads are fetched): its log levels. */
package com.chartboost.sdk.Libraries;

public class CBLogging {
    public enum Level {
        NONE, INTEGRATION, ALL
    }
}
