/*
 * Each test starts UDK through the support base class, often with the promotion server stopped so
 * no init answer arrives. It then adds RecordingPlugin instances by class name and drives UDK the
 * way game scripts do. Assertions read the plugins' recorded calls, the order of the plugin list
 * and the messages that reached Unity.
 */
package com.daltetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.vending.billing.BillingService;
import com.daltetro.mad.Mad;
import com.daltetro.mad.RecordingPlugin;
import com.daltetro.mad.admob.PluginAdmob;
import com.daltetro.mm.business.protocol.resp.InitResp;
import com.daltetro.mm.framework.protocol.tool.JsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;

/** Mad's rules for the plugins, the lifecycle, video callbacks and pay, as the game calls them. */
@RunWith(RobolectricTestRunner.class)
public class MadTest extends UdkTestSupport {

    /**
     * Stops the server before starting UDK; the cast at index i relies on the list holding only
     * the plugins created here, in creation order.
     */
    private RecordingPlugin[] offline(int count) throws Exception {
        server.stop(0);
        startUdk();
        RecordingPlugin[] out = new RecordingPlugin[count];
        for (int i = 0; i < count; i++) {
            Mad.createPlugin(RecordingPlugin.class.getName());
            out[i] = (RecordingPlugin) plugins().get(i);
        }
        return out;
    }

    @Test
    public void aRewardedVideoReachesUnityWithItsPage() throws Exception {
        startUdk();
        assertTrue(UDK.hasVideo("shop"));
        UDK.showVideo("shop");
        // The Unity messages arrive through posted work, so the looper must run before they are
        // read; each carries the ad kind and page, as in video#shop.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("OnVideoRewarded video#shop", "OnVideoClosed video#shop"), unityMessages());
    }

    @Test
    public void payReportsTheStoresAnswerToUnity() throws Exception {
        server.stop(0);
        startUdk();
        // With no paid answer set, gold_100 fails, and after setAnswerPaid(true) gold_200
        // succeeds; the #0 in both is PayManager's store physic id.
        UDK.pay("gold_100");
        BillingService.setAnswerPaid(true);
        UDK.pay("gold_200");
        assertEquals(Arrays.asList("OnBillingFailed gold_100#0", "OnBillingSuccess gold_200#0"), unityMessages());
    }

    @Test
    public void lifecycleReachesEachPlugin() throws Exception {
        RecordingPlugin[] p = offline(2);
        UDK.onActivityStart();
        UDK.onActivityResume();
        UDK.onActivityPause();
        UDK.onActivityStop();
        UDK.onActivityResult(7, 0, null);
        UDK.onActivityDestroy();
        // Every plugin gets each forwarded call once, in the order UDK received it, including
        // request code 7 of the result.
        for (RecordingPlugin each : p)
            assertEquals(Arrays.asList("start", "resume", "pause", "stop", "result 7", "destroy"), each.calls);
    }

    @Test
    public void theFirstPluginThatHasTheAdShowsItAndTheOrderChanges() throws Exception {
        RecordingPlugin[] p = offline(2);
        // With p[0] lacking ads, p[1] shows the interstitial and afterwards sits first in the
        // list.
        p[0].hasAds = false;
        assertTrue(UDK.hasInterstitial("main"));
        UDK.showInterstitial("main");
        ShadowLooper.idleMainLooper();
        assertTrue(p[1].calls.contains("showInterstitial main"));
        assertEquals(p[1], plugins().get(0));

        p[0].hasAds = true;
        // Both now have ads: video a goes to p[1] at the front and video b to p[0], so the order
        // moved again between the two shows.
        UDK.showVideo("a");
        UDK.showVideo("b");
        ShadowLooper.idleMainLooper();
        assertTrue(p[1].calls.contains("showVideo a"));
        assertTrue(p[0].calls.contains("showVideo b"));

        p[0].hasAds = false;
        p[1].hasAds = false;
        assertFalse(UDK.hasInterstitial("main"));
        assertFalse(UDK.hasBanner("main"));
        assertFalse(UDK.hasVideo("main"));
    }

    @Test
    public void bannersKeepTheOrderThroughUdkAndReshuffleThroughTheTwoArgumentShow() throws Exception {
        RecordingPlugin[] p = offline(2);
        UDK.showBanner("main");
        UDK.showBanner("main");
        // Both UDK banner calls reach p[0] with position 0 and none reach p[1], so banners through
        // UDK leave the order alone.
        assertEquals(2, Collections.frequency(p[0].calls, "showBanner 0"));
        assertFalse(p[1].calls.contains("showBanner 0"));
        UDK.hideBanner("main");
        assertTrue(p[0].calls.contains("hideBanner"));
        // The two-argument Mad.showBanner reorders the list and puts p[1] first, yet the next
        // hideBanner still reaches p[0].
        Mad.showBanner("main", null);
        assertEquals(p[1], plugins().get(0));
        p[0].calls.clear();
        UDK.hideBanner("main");
        assertTrue(p[0].calls.contains("hideBanner"));
    }

    @Test
    public void aThrowingPluginDoesNotStopTheOthers() throws Exception {
        RecordingPlugin[] p = offline(2);
        // With throwing set on p[0], each query still answers true and the interstitial reaches
        // p[1].
        p[0].throwing = true;
        assertTrue(UDK.hasInterstitial("main"));
        assertTrue(UDK.hasBanner("main"));
        assertTrue(UDK.hasVideo("main"));
        UDK.showInterstitial("main");
        ShadowLooper.idleMainLooper();
        assertTrue(p[1].calls.contains("showInterstitial main"));
    }

    @Test
    public void aPluginOnlyWhereItsSettingsExistAndAMissingClassIsSkipped() throws Exception {
        server.stop(0);
        startUdk();
        // Only admobInfo is present, so exactly one plugin, a PluginAdmob, is created; adding the
        // Vungle class by name leaves the count at 1.
        Mad.init(app, activity, JsonUtil.fromJson("{\"admobInfo\":{\"appid\":\"a\",\"interstitialIdList\":[\"i\"],"
                + "\"bannerIdList\":[\"b\"],\"videoIdList\":[\"v\"]}}", InitResp.class));
        Mad.createPlugin("com.daltetro.mad.vungle.PluginVungle");
        assertEquals(1, plugins().size());
        assertTrue(plugins().get(0) instanceof PluginAdmob);

        plugins().clear();
        Mad.init(app, activity, null);
        assertTrue(plugins().isEmpty());
    }
}
