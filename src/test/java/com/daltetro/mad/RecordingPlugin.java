/*
 * An ad plugin for tests that records each call in calls as a short string. The three has* checks
 * share has(): when throwing is set, it throws before recording, otherwise it records and returns
 * hasAds. showVideo completes at once, calling the listener's rewarded and closed callbacks. The
 * other show calls record only, and their listener is never called.
 */
package com.daltetro.mad;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.daltetro.mm.business.protocol.resp.InitResp;

import java.util.ArrayList;
import java.util.List;

/** A plugin that Mad creates by name; it has the ads the test gives it and records each call. */
public class RecordingPlugin implements MadPlugin {
    /**
     * Tests look for entries such as "showInterstitial main" or "showBanner 2".
     */
    public final List<String> calls = new ArrayList<String>();
    public boolean hasAds = true;
    /**
     * When set, every has* call throws instead of answering.
     */
    public boolean throwing;

    private boolean has(String what) {
        if (throwing)
            throw new IllegalStateException("broken plugin");
        calls.add(what);
        return hasAds;
    }

    public void init(Application application, Activity activity, InitResp info) { calls.add("init"); }
    public void onActivityDestroy(Activity activity) { calls.add("destroy"); }
    public void onActivityResume(Activity activity) { calls.add("resume"); }
    public void onActivityPause(Activity activity) { calls.add("pause"); }
    public void onActivityStart(Activity activity) { calls.add("start"); }
    public void onActivityStop(Activity activity) { calls.add("stop"); }
    /**
     * Only the request code is recorded.
     */
    public void onActivityResult(Activity a, int request, int result, Intent data) { calls.add("result " + request); }
    public boolean hasInterstitial(String page) { return has("hasInterstitial"); }
    public void showInterstitial(String page, MadListener listener) { calls.add("showInterstitial " + page); }
    public boolean hasBanner(String page) { return has("hasBanner"); }
    public void showBanner(String page, int position, MadListener listener) { calls.add("showBanner " + position); }
    public void hideBanner(String page) { calls.add("hideBanner"); }
    public boolean hasVideo(String page) { return has("hasVideo"); }

    public void showVideo(String page, MadListener listener) {
        calls.add("showVideo " + page);
        // Rewarded comes before closed, all within the showVideo call.
        listener.onAdRewarded();
        listener.onAdClosed();
    }
}
