/*
 * Stand-in for the Audience Network SDK (no ads are fetched): an interstitial for one placement.
 * A load answers on the main looper, loaded for a non-empty placement id and an error for an empty
 * one; a show reports displayed, an impression and dismissed, and uses the ad up. A loaded ad is
 * invalidated an hour after its load; a new load replaces it.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

public class InterstitialAd implements Ad {
    /** Error code of a placement id that cannot be served. */
    public static final int ERROR_NO_FILL = 1001;

    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;
    private boolean destroyed;
    private long loadedAt;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed)
                    return;
                if (TextUtils.isEmpty(placementId)) {
                    listener.onError(InterstitialAd.this, new AdError(ERROR_NO_FILL, "No fill"));
                } else {
                    loaded = true;
                    loadedAt = SystemClock.elapsedRealtime();
                    listener.onAdLoaded(InterstitialAd.this);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return destroyed || loaded && SystemClock.elapsedRealtime() - loadedAt > 60 * 60 * 1000;
    }

    public boolean show() {
        if (!loaded || isAdInvalidated())
            return false;
        loaded = false;
        listener.onInterstitialDisplayed(this);
        listener.onLoggingImpression(this);
        listener.onInterstitialDismissed(this);
        return true;
    }

    @Override
    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
