/*
 * Tests UDK start-up against the local promotion server. The answer is saved in preferences under
 * KEY, and a saved answer is replaced only when the served promotionVersion differs. The ad
 * plugins are built from whichever answer is in force, and the saved answer still serves when the
 * request fails. Further tests cover the Play store URLs and SeedManager.refresh trimming the
 * loaded covers to the apps of a new answer.
 */
package com.daltetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.daltetro.gm.utils.PreferenceUtil;
import com.daltetro.mad.admob.PluginAdmob;
import com.daltetro.mad.chartboost.PluginChartboost;
import com.daltetro.mad.facebook.PluginFacebook;
import com.daltetro.mad.unityads.PluginUnityAds;
import com.daltetro.mm.business.protocol.resp.AppInfo;
import com.daltetro.mm.business.protocol.resp.InitResp;
import com.daltetro.mm.framework.protocol.tool.JsonUtil;
import com.daltetro.seed.SeedManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Start-up (the promotion answer), the store links and SeedManager's refresh. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest extends UdkTestSupport {
    /**
     * Preference key under which UDK keeps the answer JSON; tests preset it and read it back.
     */
    private static final String KEY = "KEY-SAVED-PARAMS";
    private static final String GP = "https://play.google.com/store/apps/details?id=";
    /**
     * A saved answer with one admob block and one app whose downloadUrl is "saved-app". %s is the
     * promotionVersion: "1" differs from the served version, which the first test shows is "2",
     * and "2" equals it.
     */
    private static final String SAVED = "{\"promotionVersion\":\"%s\",\"admobInfo\":{\"appid\":\"a\","
            + "\"interstitialIdList\":[\"i\"],\"bannerIdList\":[\"b\"],\"videoIdList\":[\"v\"]},"
            + "\"promotionAppsList\":[{\"id\":9,\"coverUrl\":\"c\",\"downloadUrl\":\"saved-app\"}]}";

    private String saved() {
        // Null when nothing has been saved yet.
        return PreferenceUtil.getInstance(app).getString(KEY, null);
    }

    @Test
    public void aNewVersionIsSavedAndApplied() throws Exception {
        // Saved version "1" differs from the served "2", so the served answer should overwrite it.
        PreferenceUtil.getInstance(app).saveString(KEY, String.format(SAVED, "1"));
        startUdk();
        assertTrue(saved().contains("\"promotionVersion\":\"2\""));
        // The saved cover URL names the local server's port, so the stored text is the served
        // answer.
        assertTrue(saved().contains(":" + server.getAddress().getPort() + "/covers/alpha.png"));
        // The served answer is expected to yield four plugins, in exactly this order.
        assertEquals(4, plugins().size());
        assertTrue(plugins().get(0) instanceof PluginAdmob);
        assertTrue(plugins().get(1) instanceof PluginUnityAds);
        assertTrue(plugins().get(2) instanceof PluginFacebook);
        assertTrue(plugins().get(3) instanceof PluginChartboost);
        awaitCovers(3);
    }

    @Test
    public void anUnchangedVersionKeepsTheSavedData() throws Exception {
        String data = String.format(SAVED, "2");
        PreferenceUtil.getInstance(app).saveString(KEY, data);
        startUdk();
        // An equal version is logged and the saved string is expected to stay unchanged, character
        // for character.
        assertTrue(logged("UDK", "Same initResp"));
        assertEquals(data, saved());
        // Entry 0 comes from the saved data, because the served answer was not applied.
        assertEquals("saved-app", UDK.getMoreUrl(0));
    }

    @Test
    public void aFailedRequestKeepsTheSavedDataAndStillStartsTheAds() throws Exception {
        String data = String.format(SAVED, "1");
        PreferenceUtil.getInstance(app).saveString(KEY, data);
        server.stop(0);
        startUdk();
        assertTrue(logged("UDK", "Request Server error"));
        assertEquals(data, saved());
        // The saved answer holds only admobInfo, and the test expects exactly one plugin, an Admob
        // one.
        assertEquals(1, plugins().size());
        assertTrue(plugins().get(0) instanceof PluginAdmob);
    }

    @Test
    public void theSavedAnswerIsRestoredOnTheNextStart() throws Exception {
        startUdk();
        String served = UDK.getMoreUrl(1);
        server.stop(0);
        // Clearing mInitResp and the plugin list, with the server down, means the second start can
        // rebuild both only from the saved preferences.
        UDK.mInitResp = null;
        plugins().clear();
        startUdk();
        assertEquals(served, UDK.getMoreUrl(1));
        assertEquals(4, plugins().size());
    }

    @Test
    public void storeLinks() throws Exception {
        server.stop(0);
        startUdk();
        assertEquals(GP + "com.daltetro.udk", UDK.getGameUrl());
        // With no answer at all, getMoreUrl(4) falls back to the game's own store URL.
        assertEquals(UDK.getGameUrl(), UDK.getMoreUrl(4));
        UDK.rateUs();
        assertEquals(GP + "com.daltetro.udk", shadowOf(activity).getNextStartedActivity().getDataString());
        UDK.showMoreActivity();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertTrue(more.getDataString().contains("/store/apps/developer?id="));

        UDK.mInitResp = JsonUtil.fromJson("{\"promotionAppsList\":[{\"downloadUrl\":\"a\"},"
                + "{\"downloadUrl\":\"b\"},{\"downloadUrl\":\"c\"}]}", InitResp.class);
        assertEquals("a", UDK.getMoreUrl(0));
        // Index 5 is past the end of this three-app list and is expected to give the last entry,
        // "c".
        assertEquals("c", UDK.getMoreUrl(5));
        // A missing list and an empty list both fall back to the game URL.
        for (String none : new String[]{"{\"promotionVersion\":\"3\"}", "{\"promotionAppsList\":[]}"}) {
            UDK.mInitResp = JsonUtil.fromJson(none, InitResp.class);
            assertEquals(UDK.getGameUrl(), UDK.getMoreUrl(0));
        }
    }

    @Test
    public void refreshDropsLoadedEntriesThatTheNewAnswerNoLongerHolds() throws Exception {
        startUdk();
        awaitCovers(3);
        // A JSON round trip makes a separate copy, so dropping an app does not change
        // UDK.mInitResp.
        InitResp kept = JsonUtil.fromJson(JsonUtil.toJson(UDK.mInitResp), InitResp.class);
        AppInfo[] apps = kept.getPromotionAppsList();
        // The middle app is dropped, and no loaded entry may keep its id after the refresh.
        kept.setPromotionAppsList(new AppInfo[]{apps[0], apps[2]});
        SeedManager.refresh(kept);
        for (Object each : loaded())
            assertFalse(((AppInfo) each).getId() == apps[1].getId());
    }

    @Test
    public void aRefreshWithoutAppsDropsTheCoversAndEndsTheChain() throws Exception {
        startUdk();
        InitResp served = UDK.mInitResp;
        // One pass for an answer with no list and one for an empty list. Each pass first waits for
        // a cover so there is something to drop.
        for (String none : new String[]{"{}", "{\"promotionAppsList\":[]}"}) {
            awaitCovers(1);
            SeedManager.refresh(JsonUtil.fromJson(none, InitResp.class));
            // Six seconds of main-looper time let any pending step run before the loaded list is
            // checked.
            ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
            assertTrue(loaded().isEmpty());
            // Refreshing with the served answer again loads covers for the next pass.
            SeedManager.refresh(served);
        }
    }
}
