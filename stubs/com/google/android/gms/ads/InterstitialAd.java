/* Stand-in for the AdMob SDK (no ads are fetched): a full-screen ad that loads and shows. */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener = new AdListener() {
    };
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        AdLoader.load(adUnitId, new AdLoader.Result() {
            @Override
            public void loaded() {
                loading = false;
                loaded = true;
                listener.onAdLoaded();
            }

            @Override
            public void failed(int errorCode) {
                loading = false;
                listener.onAdFailedToLoad(errorCode);
            }
        });
    }

    /** Opens the loaded ad and closes it again; the ad is used up. */
    public void show() {
        if (!loaded)
            return;
        loaded = false;
        listener.onAdOpened();
        listener.onAdClosed();
    }
}
