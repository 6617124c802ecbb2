/*
 * Feeds positions through player.a and checks the ProgressBar that is the bar's first child. Each
 * check idles the looper for 300 ms, longer than the 250 ms lead.
 */
package com.daltetro;

import static org.junit.Assert.assertEquals;

import android.widget.ProgressBar;

import com.facebook.ads.internal.view.i.a_2;
import com.facebook.ads.internal.view.i.b.c;
import com.facebook.ads.internal.view.i.b.i;
import com.facebook.ads.internal.view.i.b.k;
import com.facebook.ads.internal.view.i.c.o;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The video progress bar: on the 0..10000 scale, at most 250 ms ahead of the player. */
@RunWith(RobolectricTestRunner.class)
public class ProgressBarTest {
    private final a_2 player = new a_2();
    private final o bar = new o(Robolectric.buildActivity(android.app.Activity.class).setup().get());
    /**
     * The cast relies on the bar's first child being a ProgressBar.
     */
    private final ProgressBar progress = (ProgressBar) bar.getChildAt(0);

    private int at(int position, Object event) {
        player.a(20000, position, event);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        return progress.getProgress();
    }

    @Test
    public void animatesAheadOfThePlayerResetsAndStops() {
        bar.a(player);
        assertEquals(10000, progress.getMax());
        // 2625 is (5000 + 250) / 20000 of 10000: the position plus the lead.
        assertEquals(2625, at(5000, new com.facebook.ads.internal.view.i.b.o()));
        assertEquals(10000, at(19900, new k()));
        assertEquals(0, at(0, new c()));

        player.a(20000, 10000, new com.facebook.ads.internal.view.i.b.o());
        // Here the value equals 10000 / 20000 of the scale, 5000, with no lead added.
        assertEquals(5000, at(10000, new i()));

        bar.b(player);
        // After bar.b(player), the value stays at 5000 although the position moves to 15000.
        assertEquals(5000, at(15000, new com.facebook.ads.internal.view.i.b.o()));
    }
}
