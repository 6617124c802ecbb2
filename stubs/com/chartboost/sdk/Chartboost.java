/*
 * Stand-in for the Chartboost SDK (no ads are fetched). After startWithAppId with an app id and a
 * signature, caching a location reports it cached to the delegate, and showing a cached location
 * reports it displayed, dismissed and closed. Before a start, a cache fails with
 * SESSION_NOT_STARTED and nothing is ever cached.
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
    private static final String TAG = "Chartboost";
    private static boolean sStarted;
    private static ChartboostDelegate sDelegate = new ChartboostDelegate() {
    };
    private static final Set<String> sCached = new HashSet<String>();

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        sStarted = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appSignature);
        sCached.clear();
        if (sStarted)
            sDelegate.didInitialize();
    }

    public static void setDelegate(ChartboostDelegate delegate) {
        sDelegate = delegate;
    }

    public static void setActivityCallbacks(boolean enabled) {
    }

    public static void setLoggingLevel(CBLogging.Level level) {
    }

    /**
     * This stub ignores the flag, unlike the Chartboost SDK, which caches ads on its own when it
     * is true; here only cacheInterstitial caches.
     */
    public static void setAutoCacheAds(boolean autoCache) {
    }

    public static void cacheInterstitial(String location) {
        if (!sStarted) {
            sDelegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.SESSION_NOT_STARTED);
            return;
        }
        if (sDelegate.shouldRequestInterstitial(location)) {
            sCached.add(location);
            sDelegate.didCacheInterstitial(location);
        }
    }

    public static boolean hasInterstitial(String location) {
        return sStarted && sCached.contains(location);
    }

    public static void showInterstitial(String location) {
        if (!hasInterstitial(location)) {
            sDelegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
            return;
        }
        if (!sDelegate.shouldDisplayInterstitial(location))
            return;
        sCached.remove(location);
        sDelegate.willDisplayInterstitial(location);
        // The display callbacks all run within this call, unlike the SDK, which shows a real ad
        // and reports later.
        sDelegate.didDisplayInterstitial(location);
        sDelegate.didDismissInterstitial(location);
        sDelegate.didCloseInterstitial(location);
    }

    public static void onCreate(Activity activity) {
        Log.d(TAG, "onCreate");
    }

    public static void onStart(Activity activity) {
        Log.d(TAG, "onStart");
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    public static void onStop(Activity activity) {
        Log.d(TAG, "onStop");
    }

    public static void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
    }
}
