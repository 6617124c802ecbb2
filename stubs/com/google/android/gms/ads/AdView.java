/* Stand-in for the AdMob SDK (no ads are fetched): a banner view, empty but laid out. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * loadAd ignores its request: any non-empty ad unit id reports loaded and nothing is drawn, where
 * AdMob fetches and shows an ad.
 */
public class AdView extends View {
    private AdSize adSize;
    private String adUnitId;
    private AdListener listener = new AdListener() {
    };

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdLoader.load(adUnitId, new AdLoader.Result() {
            @Override
            public void loaded() {
                listener.onAdLoaded();
            }

            @Override
            public void failed(int errorCode) {
                listener.onAdFailedToLoad(errorCode);
            }
        });
    }
}
