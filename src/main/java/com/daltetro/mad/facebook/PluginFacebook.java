/*
 * Wraps the Audience Network interstitial SDK behind the MadPlugin interface. init reads the
 * "facebook" entry of the server response and starts the SDK. When that entry has an
 * "interstitial" key, init starts loading one interstitial for the first placement. One
 * InterstitialAd instance is created lazily and reused. Its listener reloads after each dismissal
 * and records load errors in adError, which hasInterstitial uses to retry. The MadListener passed
 * to showInterstitial is kept in a field and also receives the opened, closed and failed callbacks
 * of later loads.
 */
package com.daltetro.mad.facebook;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.daltetro.mad.MadPlugin;
import com.daltetro.mm.business.protocol.resp.CustomAdInfo;
import com.daltetro.mm.business.protocol.resp.InitResp;

import java.util.Map;

public class PluginFacebook implements MadPlugin {

    private static final String TAG = "PluginFacebook";
    private Activity activity;
    private Application app;
    /**
     * Placement ids from the "interstitial" value split on '%'; only index 0 is used when the ad
     * object is created.
     */
    private String[] interstitialPlacements;

    private CustomAdInfo adInfo;

    private InterstitialAd interstitialAd;

    /**
     * Last load error recorded by onError; while it is non-null, the next hasInterstitial call
     * clears it and starts one retry.
     */
    private AdError adError;

    /**
     * Set only by showInterstitial and never cleared, so callbacks before the first show reach no
     * one and later callbacks go to the most recent caller.
     */
    private MadListener listener;

    @Override
    public void init(Application application, Activity mainactivity, InitResp resp) {

        app = application;
        activity = mainactivity;

        // The name match ignores case. Without a "facebook" entry, init stops here, interstitialAd
        // stays null and hasInterstitial always returns false.
        adInfo = resp.findCustomAdInfo("facebook");
        if (adInfo == null)
            return;

        Log.e(TAG, "facebook content:" + adInfo.getContent());

        AudienceNetworkAds.initialize(application);
        AdSettings.addTestDevice("a358696b-19b7-417f-aebe-995c5db54176");
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE);
        Map<String, String> map = adInfo.parseContent();
        if (map.containsKey("interstitial")) {
            Log.e(TAG, "PLACEMENT: ===== " + map.get("interstitial"));
            // For example "p1%p2" becomes ["p1", "p2"]. split takes a regex, and '%' has no
            // special meaning in one.
            interstitialPlacements = map.get("interstitial").split("%");
            for (String each : interstitialPlacements) {
                Log.e(TAG, "INTERSTITIAL PLACEMENT: ===== " + each);
            }
            // Loading starts only when interstitial placements were configured; otherwise
            // interstitialAd stays null.
            loadInterstitialAd();
        }
    }

    private void loadInterstitialAd() {
        Log.e(TAG, "loadInterstitialAd ===============");
        // The ad object and its listener are built once. Later calls from dismissal, retry or
        // expiry only run loadAd again on the same instance.
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(activity, interstitialPlacements[0]);
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                    Log.e(TAG, "Interstitial ad displayed.");
                    if (listener != null)
                        listener.onAdOpened();
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    Log.e(TAG, "Interstitial ad dismissed.");
                    if (listener != null)
                        listener.onAdClosed();
                    // Reloading right after dismissal prepares the next ad before the next
                    // hasInterstitial check.
                    loadInterstitialAd();

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Recorded so hasInterstitial knows a retry is due; the outer instance is
                    // named explicitly because the parameter has the same name.
                    PluginFacebook.this.adError = adError;
                    // Ad error callback
                    Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorCode() + ", " + adError.getErrorMessage());
                    if (listener != null)
                        listener.onAdFailedToLoad(adError.getErrorCode());

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    Log.d(TAG, "Interstitial ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                    Log.d(TAG, "Interstitial ad impression logged!");
                }
            });
        }
        interstitialAd.loadAd();

    }

    @Override
    public void onActivityStart(Activity activity) {

    }

    @Override
    public void onActivityStop(Activity activity) {

    }


    @Override
    public void onActivityDestroy(Activity activity) {
        // Once the field is nulled, hasInterstitial returns false and showInterstitial does
        // nothing until loadInterstitialAd creates a new instance.
        if (interstitialAd != null) {

            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    @Override
    public void onActivityResume(Activity activity) {

    }

    @Override
    public void onActivityPause(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean hasInterstitial(String content) {
        if (interstitialAd == null) {
            return false;
        }
        // When the ad is not loaded and the last attempt failed, the error is cleared before
        // reloading. Repeated checks then start no further load until a new error arrives. A load
        // that is still in progress is left alone.
        if (!interstitialAd.isAdLoaded()) {

            // Retry loading after a failed attempt
            if (adError != null) {
                adError = null;
                loadInterstitialAd();
            }

            return false;
        }
        // An expired ad is loaded again
        if (interstitialAd.isAdInvalidated()) {
            loadInterstitialAd();
            // Returns false even though a reload has started, so the caller has to check again
            // later.
            return false;
        }
        return true;
    }

    @Override
    public void showInterstitial(String content, MadListener listener) {
        // The listener is stored before the readiness check, so it is kept even when nothing is
        // shown.
        this.listener = listener;
        // hasInterstitial may itself start a reload, and in that case nothing is shown on this
        // call.
        if (hasInterstitial(content)) {
            interstitialAd.show();
        }
    }

    @Override
    public boolean hasBanner(String content) {
        return false;
    }

    @Override
    public void showBanner(String content, int gravity, MadListener listener) {
    }

    @Override
    public void hideBanner(String content) {

    }

    @Override
    public boolean hasVideo(String content) {

        return false;
    }

    @Override
    public void showVideo(String content, MadListener listener) {

    }

}
