/* Stand-in for the Chartboost SDK (no ads are fetched): its error kinds. */
package com.chartboost.sdk.Model;

public class CBError {
    public enum CBImpressionError {
        SESSION_NOT_STARTED, NO_AD_FOUND
    }

    public enum CBClickError {
        URI_INVALID
    }
}
