package com.facebook.ads.internal.view.i.c;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.support.annotation.Nullable;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.facebook.ads.internal.view.i.a_2;
import com.facebook.ads.internal.view.i.b.p;
import com.facebook.ads.internal.w.b.x;

import java.util.concurrent.atomic.AtomicInteger;

public class o extends RelativeLayout implements com.facebook.ads.internal.view.i.a.b{
    private static final int a = (int) (6.0f * x.b);
    private ProgressBar d;
    private ObjectAnimator b;
    @Nullable
    private a_2 e;
    /**
     * Animates the bar from the current position toward at most 250 ms ahead, so it moves smoothly
     * between updates. Example: duration 20000 and position 5000 give progress 2500 to 2625 over
     * 250 ms; at position 19900 it goes to 10000 over 100 ms.
     */
    private com.facebook.ads.internal.o.f f = new p() {
        @Override
        public void a(com.facebook.ads.internal.view.i.b.o event) {
            if (o.this.e != null) {
                int duration = o.this.e.getDuration();
                int position = o.this.e.getCurrentPositionInMillis();
                o.this.b();
                // Animate the bar ahead by at most 250 ms of playback; progress is scaled to 0..10000
                if (o.this.c.get() < position && duration > position) {
                    int from = (int) (position * 10000L / duration);
                    int to = (int) (Math.min(position + 250, duration) * 10000L / duration);
                    o.this.b = ObjectAnimator.ofInt(o.this.d, "progress", from, to);
                    o.this.b.setDuration(Math.min(250, duration - position));
                    o.this.b.setInterpolator(new LinearInterpolator());
                    o.this.b.start();
                    o.this.c.set(position);
                }
            }
        }
    };
    /**
     * Stops any running animation and leaves the bar where it is.
     */
    private com.facebook.ads.internal.o.f g = new com.facebook.ads.internal.view.i.b.j() {
        @Override
        public void a(com.facebook.ads.internal.view.i.b.i event) {
            o.this.b();
        }
    };
    /**
     * Same update as f, for a second event type.
     */
    private com.facebook.ads.internal.o.f h = new com.facebook.ads.internal.view.i.b.l() {
        @Override
        public void a(com.facebook.ads.internal.view.i.b.k event) {
            if (o.this.e != null) {
                int duration = o.this.e.getDuration();
                int position = o.this.e.getCurrentPositionInMillis();
                o.this.b();
                if (o.this.c.get() < position && duration > position) {
                    int from = (int) (position * 10000L / duration);
                    int to = (int) (Math.min(position + 250, duration) * 10000L / duration);
                    o.this.b = ObjectAnimator.ofInt(o.this.d, "progress", from, to);
                    o.this.b.setDuration(Math.min(250, duration - position));
                    o.this.b.setInterpolator(new LinearInterpolator());
                    o.this.b.start();
                    o.this.c.set(position);
                }
            }
        }
    };
    /**
     * Jumps the bar back to zero and resets c, so later forward positions animate again.
     */
    private com.facebook.ads.internal.o.f i = new com.facebook.ads.internal.view.i.b.d() {
        @Override
        public void a(com.facebook.ads.internal.view.i.b.c event) {
            if (o.this.e != null) {
                o.this.b();
                o.this.b = ObjectAnimator.ofInt(o.this.d, "progress", 0, 0);
                o.this.b.setDuration(0);
                o.this.b.setInterpolator(new LinearInterpolator());
                o.this.b.start();
                o.this.c.set(0);
            }
        }
    };
    /**
     * Last position animated from. Starting at -1 lets a first position of 0 pass the check.
     */
    private AtomicInteger c = new AtomicInteger(-1);

    public o(Context context) {
        this(context, a, -12549889);
    }

    public o(Context context, int barHeight, int color) {
        super(context);
        this.d = new ProgressBar(context, null, 16842872);
        LayoutParams layoutParams = new LayoutParams(-1, barHeight);
        this.d.setLayoutParams(layoutParams);
        // Must come after d is created, since it replaces d's progress drawable.
        this.setProgressBarColor(color);
        // Max 10000 matches the 0..10000 scale the handlers compute.
        this.d.setMax(10000);
        this.addView(this.d);
    }

    /**
     * Cancels the current animation and clears its target so the animator no longer refers to the
     * bar. Does nothing when no animation runs.
     */
    private void b() {
        if (this.b != null) {
            this.b.cancel();
            this.b.setTarget(null);
            this.b = null;
            this.d.clearAnimation();
        }

    }

    /**
     * Releases the bar and the player. After this the handlers skip their work because e is null.
     */
    public void a() {
        this.b();
        this.d = null;
        this.e = null;
    }

    @Override
    public void a(a_2 player) {
        this.e = player;
        // Subscribes all four handlers; b(player) unsubscribes the same four.
        player.getEventBus().a(this.g, this.h, this.f, this.i);
    }

    @Override
    public void b(a_2 player) {
        player.getEventBus().b(this.f, this.h, this.g, this.i);
        this.e = null;
    }

    /**
     * The layers get ids in order: a transparent background, a transparent secondary progress, and
     * a scaled layer in the given color that shows the progress.
     */
    public void setProgressBarColor(int color) {
        ColorDrawable background = new ColorDrawable(0);
        ColorDrawable secondaryProgress = new ColorDrawable(0);
        ScaleDrawable progress = new ScaleDrawable(new ColorDrawable(color), 8388611, 1.0f, -1);
        LayerDrawable progressDrawable = new LayerDrawable(new Drawable[]{background, secondaryProgress, progress});
        progressDrawable.setId(0, 16908288);
        progressDrawable.setId(1, 16908303);
        progressDrawable.setId(2, 16908301);
        this.d.setProgressDrawable(progressDrawable);
    }
}
