/*
 * Stand-in for the AdMob SDK (no ads are fetched): the load rule that every ad kind shares. A load
 * answers later on the main looper: loaded for a non-empty ad unit id, failed for an empty one.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class AdLoader {
    public interface Result {
        void loaded();

        void failed(int errorCode);
    }

    public static void load(final String adUnitId, final Result result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adUnitId))
                    result.failed(AdRequest.ERROR_CODE_INVALID_REQUEST);
                else
                    result.loaded();
            }
        });
    }
}
