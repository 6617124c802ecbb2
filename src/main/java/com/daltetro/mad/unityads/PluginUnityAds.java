/*
 * Connects the Unity Ads SDK to the MadPlugin interface and serves interstitials and rewarded
 * videos, each from three fixed placement ids. init takes the game id from the server response and
 * registers this object as the SDK listener. The Unity callbacks below are then turned into
 * MadListener events. Both show methods try their ids in a fixed order and show the first one that
 * is ready, and the matching has methods check the same ids. One listener field serves both ad
 * kinds and is replaced on every show call.
 */
package com.daltetro.mad.unityads;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.daltetro.mad.MadPlugin;
import com.daltetro.mm.business.protocol.resp.InitResp;
import com.daltetro.mm.business.protocol.resp.UnityAdsInfo;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.webview.WebView;

public class PluginUnityAds implements MadPlugin, IUnityAdsListener {
    private static final String TAG = "Mad-PluginUnityAds";
    /**
     * Interstitial placement ids, tried in the order 1, 2, 3 by hasInterstitial and
     * showInterstitial.
     */
    private static final String ZONEID_INTERSTITIAL1 = "video";
    private static final String ZONEID_INTERSTITIAL2 = "defaultZone";
    private static final String ZONEID_INTERSTITIAL3 = "defaultVideoAndPictureZone";
    /**
     * Rewarded placement ids, tried in the same order by hasVideo and showVideo.
     */
    private static final String ZONEID_REWARDED1 = "rewardedVideo";
    private static final String ZONEID_REWARDED2 = "rewardedVideoZone";
    private static final String ZONEID_REWARDED3 = "incentivizedZone";
    private Application mApplication;
    private Activity mMainActivity;
    /**
     * Shared by interstitials and videos and overwritten by each show call. It is null until the
     * first show, so earlier ready events are dropped.
     */
    private MadListener mAdListener;
    private UnityAdsInfo adInfo;

    @Override
    public void init(Application application, Activity mainactivity, InitResp resp) {

        mApplication = application;
        mMainActivity = mainactivity;

        // getGameId is called on this directly, so init needs a response that carries Unity Ads
        // info.
        adInfo = resp.getUnityADSInfo();

        Log.i(TAG, "UNITYADS:" + adInfo.getGameId());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(false);
        }
        // The final false turns test mode off. Passing this registers the object for every SDK
        // callback below.
        UnityAds.initialize(mMainActivity, adInfo.getGameId(), this, false);
        UnityAds.setDebugMode(false);
    }


    @Override
    public void onActivityDestroy(Activity activity) {

    }

    @Override
    public void onActivityResume(Activity activity) {

    }

    @Override
    public void onActivityPause(Activity activity) {

    }

    @Override
    public void onActivityStart(Activity activity) {

    }

    @Override
    public void onActivityStop(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean hasInterstitial(String content) {
        // True when any of the three interstitial ids is ready, the same ids showInterstitial
        // tries.
        return UnityAds.isReady(ZONEID_INTERSTITIAL1) || UnityAds.isReady(ZONEID_INTERSTITIAL2) || UnityAds.isReady(ZONEID_INTERSTITIAL3);
    }

    @Override
    public void showInterstitial(String content, MadListener listener) {
        mAdListener = listener;
        // If no id is ready, the call returns without showing anything and the stored listener
        // gets no event from it.
        if (UnityAds.isReady(ZONEID_INTERSTITIAL1)) {
            UnityAds.show(mMainActivity, ZONEID_INTERSTITIAL1);
        }else if (UnityAds.isReady(ZONEID_INTERSTITIAL2)) {
            UnityAds.show(mMainActivity, ZONEID_INTERSTITIAL2);
        }else if (UnityAds.isReady(ZONEID_INTERSTITIAL3)) {
            UnityAds.show(mMainActivity, ZONEID_INTERSTITIAL3);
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
        return UnityAds.isReady(ZONEID_REWARDED1) || UnityAds.isReady(ZONEID_REWARDED2) || UnityAds.isReady(ZONEID_REWARDED3);
    }

    @Override
    public void showVideo(String content, MadListener listener) {
        mAdListener = listener;
        if (UnityAds.isReady(ZONEID_REWARDED1)) {
            UnityAds.show(mMainActivity, ZONEID_REWARDED1);
        } else if (UnityAds.isReady(ZONEID_REWARDED2)) {
            UnityAds.show(mMainActivity, ZONEID_REWARDED2);
        } else if (UnityAds.isReady(ZONEID_REWARDED3)) {
            UnityAds.show(mMainActivity, ZONEID_REWARDED3);
        }
    }

    @Override
    public void onUnityAdsReady(String zoneId) {
        Log.d(TAG, "PluginUnityAds onUnityAdsReady:" + zoneId);
        toast("onUnityAdsReady", zoneId);
        // Every case falls through to default, so a ready event for any placement, including ids
        // not listed here, fires onAdLoaded.
        switch (zoneId) {
            case ZONEID_INTERSTITIAL1:
            case ZONEID_INTERSTITIAL2:
            case ZONEID_INTERSTITIAL3:
            case ZONEID_REWARDED1:
            case ZONEID_REWARDED2:
            case ZONEID_REWARDED3:
            default:
                if (mAdListener != null) {
                    mAdListener.onAdLoaded();
                }
                break;
        }
    }


    @Override
    public void onUnityAdsStart(String zoneId) {
        Log.d(TAG, "PluginUnityAds onUnityAdsStart:" + zoneId);
        toast("onUnityAdsStart", zoneId);
        if (mAdListener != null) {
            mAdListener.onAdOpened();
        }
    }

    @Override
    public void onUnityAdsFinish(String zoneId, UnityAds.FinishState finishState) {
        Log.d(TAG, "PluginUnityAds onUnityAdsFinish:" + zoneId + "state:"+finishState);
        toast("onUnityAdsFinish", zoneId);
        if (mAdListener != null) {
            // Only a COMPLETED finish grants the reward. onAdClosed follows for every finish
            // state, so a rewarded viewer's listener sees onAdRewarded before onAdClosed.
            if (finishState == UnityAds.FinishState.COMPLETED)
                mAdListener.onAdRewarded();
            mAdListener.onAdClosed();
        }
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String zoneId) {
        Log.d(TAG, "PluginUnityAds onUnityAdsError:" + zoneId + "state:"+unityAdsError.toString());

        toast("onUnityAdsError", zoneId);

        if (mAdListener != null) {
            // The enum's ordinal is sent as the error code, so the number depends on the order in
            // which UnityAdsError declares its values.
            mAdListener.onAdFailedToLoad(unityAdsError.ordinal());
        }
    }

    /**
     * Empty body, so every toast call in the callbacks has no effect.
     */
    private void toast(String callback, String page) {
    }
}
