/*
 * Checks that the UMeng wrapper passes calls on to MobclickAgent only after init with a non-empty
 * app key. Each call that gets through appears as one ShadowLog entry under the MobclickAgent tag,
 * with its arguments joined by spaces.
 */
package com.daltetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.daltetro.gm.umeng.UMeng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Analytics reaches the SDK only with an app key. */
@RunWith(RobolectricTestRunner.class)
public class UMengTest {

    /**
     * One each of resume, level start, payment and event, so both tests make the same calls.
     */
    private static void play() {
        UMeng.onActivityResume(RuntimeEnvironment.getApplication(), "channel");
        UMeng.startLevel("1");
        UMeng.pay(0.99, "gold", 1, 0.99, 2);
        UMeng.onEvent("win", "level1");
    }

    @Test
    public void withoutAnAppKeyNothingReachesAnalytics() {
        UMeng.init(RuntimeEnvironment.getApplication(), "");
        play();
        // With an empty key, a config lookup gives null and nothing is logged.
        assertNull(UMeng.getConfigParams("ads"));
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").isEmpty());
    }

    @Test
    public void withAnAppKeyEachCallReachesAnalytics() {
        UMeng.init(RuntimeEnvironment.getApplication(), "key1");
        play();
        assertEquals("", UMeng.getConfigParams("ads"));
        StringBuilder calls = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent"))
            calls.append(item.msg).append('|');
        // Expects init first, then each call in order with its arguments, e.g. pay 0.99 gold 1
        // 0.99 2.
        assertEquals("init|onResume key1 channel|startLevel 1|pay 0.99 gold 1 0.99 2|onEvent win level1|"
                + "getConfigParams ads|", calls.toString());
    }
}
