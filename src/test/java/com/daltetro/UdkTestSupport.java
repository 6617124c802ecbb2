/*
 * Base class for UDK's Robolectric tests. Before each test it starts a fresh promotion server and
 * clears UDK's, SeedManager's and Mad's static fields by reflection. It also resets billing to
 * unpaid and builds a plain resumed Activity. startUdk makes the game's two start calls and waits
 * for one of three logged outcomes, and awaitCovers advances the clock until covers load. Further
 * helpers read the log and reach private static fields.
 */
package com.daltetro;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;

import com.android.vending.billing.BillingService;
import com.daltetro.mad.Mad;
import com.daltetro.mad.MadPlugin;
import com.daltetro.mm.framework.protocol.tool.ProtocolUtil;
import com.daltetro.seed.SeedManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import promoserver.PromotionServer;

/**
 * Starts the promotion server stand-in on a free port of 127.0.0.1, points UDK at it and clears
 * the static state that UDK, Mad and SeedManager keep from one test to the next.
 */
public abstract class UdkTestSupport {
    /**
     * A new server is started for each test, and tests may stop it early to make UDK's request
     * fail.
     */
    protected HttpServer server;
    protected Application app;
    protected Activity activity;

    @Before
    public void setUpUdk() throws Exception {
        server = PromotionServer.start(0);
        // The base URL, with its trailing slash, has to be set before startUdk so that UDK's
        // request reaches this test's port.
        pointAt("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        // Without this reset, an mInitResp or activity left by an earlier test would change what
        // start-up does.
        for (String f : new String[]{"mApplication", "mActivity", "mInitResp"})
            set(UDK.class, f, null);
        set(SeedManager.class, "mAppList", null);
        // The static adPlugins list is cleared in place, so Mad keeps the same list object.
        plugins().clear();
        BillingService.setAnswerPaid(false);
        app = RuntimeEnvironment.getApplication();
        // A plain Activity stands for the game's activity; tests read the intents it starts from
        // its shadow.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    protected static void pointAt(String url) {
        System.setProperty(ProtocolUtil.PROPERTY_BASE_URL, url);
    }

    /** Starts UDK as the game does and waits until the promotion server's answer is handled. */
    protected void startUdk() throws Exception {
        // The log is cleared first, so that an earlier "saving the json" cannot end the wait at
        // once.
        ShadowLog.clear();
        UDK.onApplicationCreate(app);
        UDK.onActivityCreate(activity);
        // Polls every 10 ms for up to 10 seconds, running the main looper each pass. It stops on
        // the first of three messages: failed request, unchanged answer or saved answer.
        for (long end = System.currentTimeMillis() + 10000; !logged("UDK", "Request Server error")
                && !logged("UDK", "Same initResp") && !logged("UDK", "saving the json"); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end)
                fail("no answer from the promotion server");
            ShadowLooper.idleMainLooper();
        }
        // Another 100 ms of main-looper time, so tasks posted just after the message also run
        // before the test goes on.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** Moves the clock on while Picasso downloads, until SeedManager has loaded count covers. */
    protected static void awaitCovers(int count) throws Exception {
        // Up to 20 seconds of real time. Each pass advances the main looper 300 ms and sleeps 20
        // ms, so the background downloads can finish.
        for (long end = System.currentTimeMillis() + 20000; loaded().size() < count; Thread.sleep(20)) {
            if (System.currentTimeMillis() > end)
                fail("covers loaded: " + loaded().size());
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        }
    }

    protected static boolean logged(String tag, String part) {
        // The tag must match exactly, while the message need only contain part.
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            if (item.tag.equals(tag) && item.msg.contains(part))
                return true;
        return false;
    }

    /** The messages that reached Unity, such as "OnBillingFailed gold_100#0". */
    protected static List<String> unityMessages() {
        List<String> out = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer"))
            out.add(item.msg.replaceAll("UnitySendMessage\\(UDKStub, (\\w+), (.*)\\)", "$1 $2"));
        return out;
    }

    @SuppressWarnings("unchecked")
    protected static ArrayList<MadPlugin> plugins() throws Exception {
        // Returns Mad's live list, so clearing it or reading index 0 acts on Mad itself.
        return (ArrayList<MadPlugin>) get(Mad.class, "adPlugins");
    }

    @SuppressWarnings("unchecked")
    protected static ArrayList<Object> loaded() throws Exception {
        return (ArrayList<Object>) get(SeedManager.class, "mLoadList");
    }

    private static Field field(Object owner, String name) throws Exception {
        // A Class owner means a field of that class, otherwise one of the object's runtime class.
        // getDeclaredField does not search superclasses, so an inherited field throws
        // NoSuchFieldException.
        Field f = (owner instanceof Class ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** A field's value; owner is the object, or the class for a static field. */
    protected static Object get(Object owner, String name) throws Exception {
        // Static fields are read with a null receiver.
        return field(owner, name).get(owner instanceof Class ? null : owner);
    }

    protected static void set(Object owner, String name, Object value) throws Exception {
        field(owner, name).set(owner instanceof Class ? null : owner, value);
    }
}
