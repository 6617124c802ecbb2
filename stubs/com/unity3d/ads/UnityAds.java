/*
 * Stand-in for the Unity Ads SDK (no ads are fetched). initialize with a game id readies the two
 * placements that every Unity Ads game has by default, "video" and "rewardedVideo", and reports
 * each ready on the main looper; an empty game id reports INITIALIZE_FAILED. A show of a ready
 * placement reports it started and finished COMPLETED, then ready again.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UnityAds {
    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }

    public enum UnityAdsError {
        NOT_INITIALIZED, INITIALIZE_FAILED, INVALID_ARGUMENT, SHOW_ERROR
    }

    private static final List<String> DEFAULT_PLACEMENTS = Arrays.asList("video", "rewardedVideo");
    private static final Set<String> sReady = new HashSet<String>();
    private static IUnityAdsListener sListener;

    public static void initialize(Activity activity, final String gameId, IUnityAdsListener listener,
                                  boolean testMode) {
        sListener = listener;
        sReady.clear();
        post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(gameId)) {
                    sListener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "no game id");
                    return;
                }
                for (String placement : DEFAULT_PLACEMENTS)
                    ready(placement);
            }
        });
    }

    public static void setDebugMode(boolean debugMode) {
    }

    public static boolean isReady(String placementId) {
        return sReady.contains(placementId);
    }

    public static void show(Activity activity, final String placementId) {
        if (!sReady.remove(placementId)) {
            sListener.onUnityAdsError(UnityAdsError.SHOW_ERROR, placementId);
            return;
        }
        sListener.onUnityAdsStart(placementId);
        sListener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        post(new Runnable() {
            @Override
            public void run() {
                ready(placementId);
            }
        });
    }

    private static void ready(String placementId) {
        sReady.add(placementId);
        sListener.onUnityAdsReady(placementId);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
