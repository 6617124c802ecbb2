/*
 * Drives one scripted game session and prints its effects. startServer points ProtocolUtil at a
 * local promotion server before any test runs. run builds the player activity, lets time pass so
 * background answers land, then makes UDK's game-facing calls one at a time. stopServer closes the
 * server afterwards. After each call, show drains what that call produced, so each output line
 * sits under the call that caused it.
 */
package com.daltetro.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.daltetro.UDK;
import com.daltetro.mm.framework.protocol.tool.ProtocolUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import promoserver.PromotionServer;

/**
 * Runs UDK in its host, Robolectric, as a Unity game would: the promotion server stand-in runs on
 * 127.0.0.1, the game's Application and player Activity forward their lifecycle, and the game's
 * scripts make their calls. It prints the screens that start, what reaches Unity and the URLs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class ExampleRun {
    private static HttpServer server;
    /**
     * Index of the next UnityPlayer log line to print, so each show prints only the lines that
     * arrived since the previous show.
     */
    private static int unityLinesShown;

    @BeforeClass
    public static void startServer() throws Exception {
        // The port actually in use is read back from getAddress below, so the URL matches whatever
        // start bound to.
        server = PromotionServer.start(0);
        // ProtocolUtil.init takes this property in place of the base URL it is given, so requests
        // reach the local server; it must be set before that init runs.
        System.setProperty(ProtocolUtil.PROPERTY_BASE_URL,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    /** Moves the clock on by the given time, in steps, while downloads run on their threads. */
    private static void pass(long millis) throws InterruptedException {
        // Works in 250 ms steps, so 16000 makes 64 steps, and a length that is not a multiple of
        // 250 rounds up: 600 runs three steps. The 20 ms real sleep lets worker threads such as
        // ProtocolUtil's finish and post their answers before the next idle runs them.
        for (long t = 0; t < millis; t += 250) {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    private static void show(String call, UnityPlayerActivity game) {
        System.out.println("> " + call);
        // Pops every activity started since the last call; an explicit intent prints its short
        // class name, an implicit one its action and data.
        for (Intent i; (i = shadowOf(game).getNextStartedActivity()) != null; ) {
            StringBuilder line = new StringBuilder("  started " + (i.getComponent() != null
                    ? i.getComponent().getShortClassName() : i.getAction() + " " + i.getDataString()));
            Bundle extras = i.getExtras();
            if (extras != null)
                for (String key : extras.keySet())
                    line.append(' ').append(key).append('=').append(extras.get(key));
            System.out.println(line);
        }
        java.util.List<ShadowLog.LogItem> unity = ShadowLog.getLogsForTag("UnityPlayer");
        for (; unityLinesShown < unity.size(); unityLinesShown++)
            System.out.println("  unity " + unity.get(unityLinesShown).msg);
    }

    @Test
    public void run() throws Exception {
        // setup takes the activity through create, start and resume, so UDK sees the same
        // lifecycle a real launch gives.
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        UnityPlayerActivity game = controller.get();
        System.out.println("UDK version " + UDK.getVersion() + ", promotion server on " + server.getAddress());
        // the promotion answer, the ad plugins' loads, and SeedManager's cover downloads 5 s apart
        pass(16000);

        UDK.showWelcomeActivity();
        show("showWelcomeActivity()", game);
        System.out.println("  hasInterstitial(main)=" + UDK.hasInterstitial("main") + " hasBanner(main)="
                + UDK.hasBanner("main") + " hasVideo(level_end)=" + UDK.hasVideo("level_end"));
        UDK.showInterstitial("main");
        pass(500);
        show("showInterstitial(main)", game);
        UDK.showBanner("main");
        show("showBanner(main)", game);
        UDK.showVideo("level_end");
        pass(500);
        show("showVideo(level_end)", game);
        UDK.pay("gold_100");
        show("pay(gold_100)", game);
        UDK.showRateActivity("Enjoying the game?");
        show("showRateActivity(Enjoying the game?)", game);
        UDK.showExitActivity();
        show("showExitActivity()", game);
        for (int i = 0; i < 3; i++)
            System.out.println("> getMoreUrl(" + i + ")\n  " + UDK.getMoreUrl(i));
        System.out.println("> getGameUrl()\n  " + UDK.getGameUrl());
        // Takes the activity through pause, stop and destroy, which it forwards to UDK.
        controller.pause().stop().destroy();
    }
}
