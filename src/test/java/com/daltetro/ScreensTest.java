/*
 * Robolectric tests for UDK's welcome, exit and rate screens. Each test starts UDK, either against
 * the local promotion server or offline through offline(), and calls a UDK.show* method. It then
 * reads the Intent that the base activity started, builds the target activity from that Intent and
 * clicks its views. The helpers find buttons and images by walking the view tree, and they check
 * results through the started intents, the plugin's recorded calls and the messages sent to Unity.
 */
package com.daltetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.daltetro.mad.Mad;
import com.daltetro.mad.RecordingPlugin;
import com.daltetro.mm.business.protocol.resp.AppInfo;
import com.daltetro.mm.framework.protocol.tool.JsonUtil;
import com.daltetro.seed.ExitActivity;
import com.daltetro.seed.RateActivity;
import com.daltetro.seed.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The welcome, exit and rate screens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends UdkTestSupport {

    /**
     * A depth-first, pre-order walk: the view itself is added before its children, and children go
     * in index order. Tests rely on that order when they pick ImageView 0 or 1.
     */
    private static void views(View v, Class<?> type, List<View> out) {
        if (type.isInstance(v))
            out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                views(((ViewGroup) v).getChildAt(i), type, out);
    }

    private static List<View> views(Activity screen, Class<?> type) {
        List<View> out = new ArrayList<View>();
        // The walk starts at android.R.id.content, so only the screen's own layout is searched and
        // the window decor is skipped.
        views(screen.findViewById(android.R.id.content), type, out);
        return out;
    }

    /**
     * Joins the button texts in tree order with single spaces, e.g. "Yes More No". trim drops the
     * trailing space, and a screen with no buttons gives "".
     */
    private static String buttons(Activity screen) {
        StringBuilder sb = new StringBuilder();
        for (View b : views(screen, Button.class))
            sb.append(((Button) b).getText()).append(' ');
        return sb.toString().trim();
    }

    /**
     * Clicks every button whose text matches exactly, case included. If no button matches, nothing
     * happens, and only a later assertion shows it.
     */
    private static void click(Activity screen, String text) {
        for (View b : views(screen, Button.class))
            if (((Button) b).getText().toString().equals(text))
                b.performClick();
    }

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns, so each call gives the
     * next one, and null once none is left.
     */
    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views exist and can
        // be clicked.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts offline, with a recording plugin in Mad and the given covers as loaded. */
    private RecordingPlugin offline(String... downloads) throws Exception {
        // With the server stopped, UDK's request fails and start-up takes its error path before
        // the plugin is added.
        server.stop(0);
        startUdk();
        // Mad is given the class name. The plugin is then read back as entry 0 at the return,
        // which assumes nothing else was added to adPlugins first.
        Mad.createPlugin(RecordingPlugin.class.getName());
        for (String d : downloads)
            loaded().add(JsonUtil.fromJson("{\"coverUrl\":\"cover-" + d + "\",\"downloadUrl\":\"" + d + "\"}", AppInfo.class));
        return (RecordingPlugin) plugins().get(0);
    }

    @Test
    public void welcomeShowsTheFirstLoadedCover() throws Exception {
        startUdk();
        // Waits for a real cover from the server, so the first loaded entry is one that was
        // actually downloaded.
        awaitCovers(1);
        AppInfo first = (AppInfo) loaded().get(0);
        UDK.showWelcomeActivity();
        Intent intent = started();
        assertEquals(WelcomeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(first.getCoverUrl(), intent.getStringExtra("PLAY_URL"));
        // The cover URL names the local server's port, which shows it came from the served answer
        // and not from saved data.
        assertTrue(first.getCoverUrl().contains("127.0.0.1:" + server.getAddress().getPort()));

        WelcomeActivity welcome = open(WelcomeActivity.class, intent);
        // The first ImageView in tree order opens the entry's downloadUrl with ACTION_VIEW and
        // finishes the screen.
        views(welcome, ImageView.class).get(0).performClick();
        Intent download = shadowOf(welcome).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(first.getDownloadUrl(), download.getDataString());
        assertTrue(welcome.isFinishing());

        // A fresh screen is built because the previous one is finishing. Its second ImageView only
        // finishes, with no intent started.
        welcome = open(WelcomeActivity.class, intent);
        views(welcome, ImageView.class).get(1).performClick();
        assertTrue(welcome.isFinishing());
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void welcomeWithNothingLoadedAsksForAnInterstitial() throws Exception {
        RecordingPlugin plugin = offline();
        UDK.showWelcomeActivity();
        // Posted tasks run before the checks, so an interstitial request made from the main looper
        // is recorded too.
        ShadowLooper.idleMainLooper();
        assertNull(started());
        // "main" is the page argument that RecordingPlugin appends to the call name.
        assertTrue(plugin.calls.contains("showInterstitial main"));
    }

    @Test
    public void exitWithACover() throws Exception {
        RecordingPlugin plugin = offline("a", "b", "c");
        // Twenty calls with covers a, b and c expect the exit screen never to pick the first
        // loaded cover while others exist. Each started() call consumes that call's intent.
        for (int i = 0; i < 20; i++) {
            UDK.showExitActivity();
            assertNotEquals("cover-a", started().getStringExtra("PLAY_URL"));
        }
        // This intent is kept, and both exit screens below are built from it.
        UDK.showExitActivity();
        Intent intent = started();
        ExitActivity exit = open(ExitActivity.class, intent);
        assertEquals("Yes More No", buttons(exit));
        click(exit, "More");
        // More opens the developer's store page and leaves the screen open.
        assertTrue(started().getDataString().contains("/store/apps/developer?id="));
        assertFalse(exit.isFinishing());
        views(exit, ImageView.class).get(0).performClick();
        // The cover image opens the DOWNLOAD_URL carried by the intent, then finishes the screen.
        assertEquals(intent.getStringExtra("DOWNLOAD_URL"), started().getDataString());
        assertTrue(exit.isFinishing());

        exit = open(ExitActivity.class, intent);
        click(exit, "No");
        assertTrue(exit.isFinishing());
        ShadowLooper.idleMainLooper();
        // When a cover was shown, closing with No is expected not to request an interstitial.
        assertFalse(plugin.calls.contains("showInterstitial main"));
    }

    @Test
    public void exitWithOneCoverShowsIt() throws Exception {
        // With one loaded entry, the first cover is used after all, unlike in the three-cover
        // case.
        offline("a");
        UDK.showExitActivity();
        assertEquals("cover-a", started().getStringExtra("PLAY_URL"));
    }

    @Test
    public void exitWithoutACoverIsPlainAndAsksForAnInterstitial() throws Exception {
        RecordingPlugin plugin = offline();
        UDK.showExitActivity();
        Intent intent = started();
        // With nothing loaded, the intent has no PLAY_URL. The screen then has only two buttons
        // and the main-page interstitial is requested.
        assertNull(intent.getStringExtra("PLAY_URL"));
        ShadowLooper.idleMainLooper();
        assertTrue(plugin.calls.contains("showInterstitial main"));
        ExitActivity exit = open(ExitActivity.class, intent);
        assertEquals("Yes No", buttons(exit));
        click(exit, "No");
        assertTrue(exit.isFinishing());
    }

    @Test
    public void rateYesOpensTheStoreAndTellsUnity() throws Exception {
        offline();
        UDK.showRateActivity("Enjoying it?");
        Intent intent = started();
        // The message passed to showRateActivity travels in the MSG extra.
        assertEquals("Enjoying it?", intent.getStringExtra("MSG"));
        RateActivity rate = open(RateActivity.class, intent);
        assertEquals("NO YES", buttons(rate));
        click(rate, "YES");
        // YES opens the store details page for package com.daltetro.udk and sends OnRate5Stars
        // with "ok" to Unity.
        assertEquals("https://play.google.com/store/apps/details?id=com.daltetro.udk", started().getDataString());
        assertTrue(unityMessages().contains("OnRate5Stars ok"));
        assertTrue(rate.isFinishing());
    }

    @Test
    public void rateNoOnlyCloses() throws Exception {
        offline();
        UDK.showRateActivity("Enjoying it?");
        RateActivity rate = open(RateActivity.class, started());
        click(rate, "NO");
        assertTrue(rate.isFinishing());
        assertNull(started());
        // NO sends nothing to Unity, which is checked through the UnityPlayer log lines.
        assertTrue(unityMessages().isEmpty());
    }
}
