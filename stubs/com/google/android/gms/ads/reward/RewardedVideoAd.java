/*
 * Stand-in for the AdMob SDK (no ads are fetched): a rewarded video that loads by ad unit id and,
 * when shown, opens, starts, rewards and closes.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

/**
 * show makes all four callbacks at once, before it returns, with no video played; AdMob instead
 * reports them as its video plays.
 */
public class RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        AdLoader.load(adUnitId, new AdLoader.Result() {
            @Override
            public void loaded() {
                loaded = true;
                listener.onRewardedVideoAdLoaded();
            }

            @Override
            public void failed(int errorCode) {
                listener.onRewardedVideoAdFailedToLoad(errorCode);
            }
        });
    }

    public void show() {
        if (!loaded)
            return;
        loaded = false;
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        listener.onRewarded(new RewardItem());
        listener.onRewardedVideoAdClosed();
    }

    public void destroy(Context context) {
        loaded = false;
    }

    public void resume(Context context) {
    }

    public void pause(Context context) {
    }
}
