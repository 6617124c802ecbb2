/*
 * Stand-in for the UMeng analytics SDK (nothing is sent): each call it gets is logged under the
 * tag "MobclickAgent", so that a run can read what reached analytics.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public static final String TAG = "MobclickAgent";

    protected static void log(String call) {
        Log.i(TAG, call);
    }

    public static void onEvent(Context context, String eventId, String label) {
        log("onEvent " + eventId + " " + label);
    }
}
