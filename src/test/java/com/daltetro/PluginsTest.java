/*
 * Builds each ad plugin directly, hands it an InitResp parsed from a small JSON string, and checks
 * what it reports and which listener callbacks it fires. The shared listener appends one word per
 * callback to events, so a test can compare the whole sequence at once. Looper idling and clock
 * changes run the loads and retries that the plugins schedule on the main thread.
 */
package com.daltetro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.chartboost.sdk.Chartboost;
import com.daltetro.mad.MadPlugin;
import com.daltetro.mad.admob.PluginAdmob;
import com.daltetro.mad.chartboost.PluginChartboost;
import com.daltetro.mad.facebook.PluginFacebook;
import com.daltetro.mad.unityads.PluginUnityAds;
import com.daltetro.mm.business.protocol.resp.InitResp;
import com.daltetro.mm.framework.protocol.tool.JsonUtil;
import com.google.android.gms.ads.AdView;
import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Each ad plugin's own rules, over the ad service stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PluginsTest extends UdkTestSupport {
    private final List<String> events = new ArrayList<String>();
    private final MadPlugin.MadListener listener = new MadPlugin.MadListener() {
        public void onAdOpened() { events.add("opened"); }
        public void onAdLoaded() { events.add("loaded"); }
        public void onAdLeftApplication() { events.add("left"); }
        public void onAdClosed() { events.add("closed"); }
        public void onAdFailedToLoad(int errorCode) { events.add("failed"); }
        public void onAdRewarded() { events.add("rewarded"); }
    };

    /**
     * Idling after init lets the loads the plugin posted complete, so the first has query already
     * sees them.
     */
    private <T extends MadPlugin> T init(T plugin, String resp) {
        plugin.init(app, activity, JsonUtil.fromJson(resp, InitResp.class));
        ShadowLooper.idleMainLooper();
        return plugin;
    }

    /**
     * videoIds is pasted in raw, so callers pass ids already quoted; admob("\"\", \"v2\"") gives
     * an empty first unit and v2 as the second.
     */
    private static String admob(String videoIds) {
        return "{\"admobInfo\":{\"appid\":\"a\",\"interstitialIdList\":[\"i\"],\"bannerIdList\":[\"b\"],"
                + "\"videoIdList\":[" + videoIds + "]}}";
    }

    /**
     * content is pasted in unescaped, so it must not hold quotes or backslashes; it uses
     * CustomAdInfo's key=value&key=value form.
     */
    private static String custom(String name, String content) {
        return "{\"customAdInfoList\":[{\"name\":\"" + name + "\",\"content\":\"" + content + "\"}]}";
    }

    @Test
    public void admobReloadsAnInterstitialAfterItCloses() {
        PluginAdmob admob = init(new PluginAdmob(), admob("\"v\""));
        assertTrue(admob.hasInterstitial("main"));
        admob.showInterstitial("main", listener);
        // Opened and closed are both recorded during the show call itself, with no idling in
        // between.
        assertEquals(Arrays.asList("opened", "closed"), events);
        // Idling runs the reload, so the interstitial is available again.
        ShadowLooper.idleMainLooper();
        assertTrue(admob.hasInterstitial("main"));
    }

    @Test
    public void admobPlacesTheBannerByPosition() {
        PluginAdmob admob = init(new PluginAdmob(), admob("\"v\""));
        assertTrue(admob.hasBanner("main"));
        FrameLayout content = PluginAdmob.getContentView(activity);
        // Pairs of position code and expected gravity: 1 top left, 3 top right, 5 bottom centre, 6
        // bottom right, and 0 top centre.
        int[][] cases = {{1, Gravity.TOP | Gravity.LEFT}, {3, Gravity.TOP | Gravity.RIGHT},
                {5, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL}, {6, Gravity.BOTTOM | Gravity.RIGHT},
                {0, Gravity.TOP | Gravity.CENTER_HORIZONTAL}};
        for (int[] c : cases) {
            admob.showBanner("main", c[0], listener);
            // Each show adds a new AdView as the last child of the content view, so the newest
            // banner is read from the end.
            View banner = content.getChildAt(content.getChildCount() - 1);
            assertTrue(banner instanceof AdView);
            assertEquals(c[1], ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        }
        int shown = content.getChildCount();
        admob.hideBanner("main");
        // Hiding removes exactly one child, the banner.
        assertEquals(shown - 1, content.getChildCount());
    }

    @Test
    public void admobRetriesAFailedVideoLoadWithTheNextUnit() {
        PluginAdmob admob = init(new PluginAdmob(), admob("\"\", \"v2\""));
        // The empty first unit fails to load, so there is no video yet; after 3000 ms of looper
        // time, the retry with v2 has succeeded.
        assertFalse(admob.hasVideo("main"));
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertTrue(admob.hasVideo("main"));
        admob.showVideo("main", listener);
        assertEquals(Arrays.asList("opened", "rewarded", "closed"), events);
    }

    @Test
    public void chartboostStartsOnlyWithAppIdAndSignature() throws Exception {
        set(Chartboost.class, "sStarted", false);
        // sStarted is reset first so that a start from an earlier test does not carry over; with
        // only appid and no signature, nothing is offered.
        PluginChartboost cb = init(new PluginChartboost(), custom("chartboost", "appid=a1"));
        assertFalse(cb.hasInterstitial("main"));
        assertFalse(cb.hasVideo("main"));

        cb = init(new PluginChartboost(), custom("chartboost", "appid=a1&signature=s1"));
        assertTrue(cb.hasVideo("main"));
        cb.showVideo("main", listener);
        // A Chartboost video reports rewarded and closed but no opened, and another video is ready
        // straight after.
        assertEquals(Arrays.asList("rewarded", "closed"), events);
        assertTrue(cb.hasVideo("main"));
    }

    @Test
    public void facebookSplitsPlacementsOnPercent() throws Exception {
        PluginFacebook fb = init(new PluginFacebook(), custom("facebook", "interstitial=P1%P2"));
        // The percent sign splits P1%P2 into two placements, read back from the plugin's private
        // field.
        assertArrayEquals(new String[]{"P1", "P2"}, (String[]) get(fb, "interstitialPlacements"));
        assertTrue(fb.hasInterstitial("main"));
    }

    @Test
    public void facebookRetriesOnceAfterAnError() {
        PluginFacebook fb = init(new PluginFacebook(), custom("facebook", "interstitial="));
        // The empty placement fails at init's load; two failed has queries add only one more load,
        // so the count goes from 1 to 2 and a failure is retried once.
        assertEquals(1, loads());
        assertFalse(fb.hasInterstitial("main"));
        assertFalse(fb.hasInterstitial("main"));
        assertEquals(2, loads());
    }

    @Test
    public void facebookReloadsAnExpiredInterstitial() {
        PluginFacebook fb = init(new PluginFacebook(), custom("facebook", "interstitial=P1"));
        assertTrue(fb.hasInterstitial("main"));
        // Moves the clock just over an hour; the stored ad then counts as expired, and idling
        // loads a new one.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(61));
        assertFalse(fb.hasInterstitial("main"));
        ShadowLooper.idleMainLooper();
        assertTrue(fb.hasInterstitial("main"));
    }

    /**
     * Counts the plugin's load attempts from its log lines under the PluginFacebook tag.
     */
    private static int loads() {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PluginFacebook"))
            if (item.msg.startsWith("loadInterstitialAd"))
                n++;
        return n;
    }

    @Test
    public void unityAdsRewardsOnlyACompletedVideo() {
        PluginUnityAds unity = init(new PluginUnityAds(), "{\"unityADSInfo\":{\"gameId\":\"g\"}}");
        assertTrue(unity.hasVideo("main"));
        unity.showVideo("main", listener);
        assertEquals(Arrays.asList("opened", "rewarded", "closed"), events);
        events.clear();
        // A SKIPPED finish for rewardedVideo fires closed only, with no reward.
        unity.onUnityAdsFinish("rewardedVideo", UnityAds.FinishState.SKIPPED);
        assertEquals(Arrays.asList("closed"), events);
    }
}
