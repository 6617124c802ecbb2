/*
 * Shows a player's playback as a horizontal progress bar that moves forward in short linear
 * animations. a(player) registers four handlers on the player's event bus, and b(player) removes
 * them. Both update handlers read the duration and the current position, cancel any running
 * animation, and animate toward the position 250 ms ahead on a 0..10000 scale. The stop handler
 * only cancels the animation, and the reset handler snaps the bar to zero. The lastPosition field,
 * shared by these handlers, makes sure only positions that move forward start a new animation.
 */
package com.facebook.ads.internal.view.i.c;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.facebook.ads.internal.view.i.a_2;
import com.facebook.ads.internal.view.i.b.p;
import com.facebook.ads.internal.w.b.x;

import java.util.concurrent.atomic.AtomicInteger;

public class o extends RelativeLayout implements com.facebook.ads.internal.view.i.a.b{
    /**
     * The one-argument constructor uses this as the bar height; the product is cut down to an int.
     */
    private static final int DEFAULT_BAR_HEIGHT = (int) (6.0f * x.b);
    private ProgressBar progressBar;
    private ObjectAnimator animator;
    @Nullable
    private a_2 player;
    private com.facebook.ads.internal.o.f updateHandler = new p() {
        @Override
        public void a(com.facebook.ads.internal.view.i.b.o event) {
            if (o.this.player != null) {
                int duration = o.this.player.getDuration();
                int position = o.this.player.getCurrentPositionInMillis();
                o.this.cancelAnimation();
                // Animate the bar ahead by at most 250 ms of playback; progress is scaled to 0..10000
                if (o.this.lastPosition.get() < position && duration > position) {
                    // The long multiplier stops an int overflow once position passes about 214
                    // seconds. For example, with duration 10000 and position 4000, from is 4000
                    // and to is 4250, animated over 250 ms.
                    int from = (int) (position * 10000L / duration);
                    int to = (int) (Math.min(position + 250, duration) * 10000L / duration);
                    o.this.animator = ObjectAnimator.ofInt(o.this.progressBar, "progress", from, to);
                    // Near the end the step gets shorter: with position 9900 and duration 10000,
                    // to is capped at 10000 and the animation lasts 100 ms.
                    o.this.animator.setDuration(Math.min(250, duration - position));
                    o.this.animator.setInterpolator(new LinearInterpolator());
                    o.this.animator.start();
                    o.this.lastPosition.set(position);
                }
            }
        }
    };
    private com.facebook.ads.internal.o.f stopHandler = new com.facebook.ads.internal.view.i.b.j() {
        @Override
        public void a(com.facebook.ads.internal.view.i.b.i event) {
            o.this.cancelAnimation();
        }
    };
    /**
     * Same update as updateHandler, for a second event type.
     */
    private com.facebook.ads.internal.o.f secondUpdateHandler = new com.facebook.ads.internal.view.i.b.l() {
        @Override
        public void a(com.facebook.ads.internal.view.i.b.k event) {
            if (o.this.player != null) {
                int duration = o.this.player.getDuration();
                int position = o.this.player.getCurrentPositionInMillis();
                o.this.cancelAnimation();
                if (o.this.lastPosition.get() < position && duration > position) {
                    int from = (int) (position * 10000L / duration);
                    int to = (int) (Math.min(position + 250, duration) * 10000L / duration);
                    o.this.animator = ObjectAnimator.ofInt(o.this.progressBar, "progress", from, to);
                    o.this.animator.setDuration(Math.min(250, duration - position));
                    o.this.animator.setInterpolator(new LinearInterpolator());
                    o.this.animator.start();
                    o.this.lastPosition.set(position);
                }
            }
        }
    };
    /**
     * Jumps the bar back to zero and resets lastPosition, so later forward positions animate again.
     */
    private com.facebook.ads.internal.o.f resetHandler = new com.facebook.ads.internal.view.i.b.d() {
        @Override
        public void a(com.facebook.ads.internal.view.i.b.c event) {
            if (o.this.player != null) {
                o.this.cancelAnimation();
                // Running a zero-length animator from 0 to 0 sets progress to zero at once, while
                // still going through the same animator field that cancelAnimation clears.
                o.this.animator = ObjectAnimator.ofInt(o.this.progressBar, "progress", 0, 0);
                o.this.animator.setDuration(0);
                o.this.animator.setInterpolator(new LinearInterpolator());
                o.this.animator.start();
                o.this.lastPosition.set(0);
            }
        }
    };
    /**
     * Starting at -1 lets a first position of 0 pass the forward check. After a reset it is 0, so
     * only a position above 0 animates again.
     */
    private AtomicInteger lastPosition = new AtomicInteger(-1);

    public o(Context context) {
        // Uses the default height and a fixed color passed as a packed int.
        this(context, DEFAULT_BAR_HEIGHT, -12549889);
    }

    public o(Context context, int barHeight, int color) {
        super(context);
        this.progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, barHeight);
        this.progressBar.setLayoutParams(layoutParams);
        // Must come after progressBar is created, since it replaces its progress drawable.
        this.setProgressBarColor(color);
        // This maximum matches the 0..10000 scale the handlers compute, so a progress of 10000
        // fills the bar.
        this.progressBar.setMax(10000);
        this.addView(this.progressBar);
    }

    private void cancelAnimation() {
        if (this.animator != null) {
            this.animator.cancel();
            // Clearing the target drops the animator's reference to the bar before the field is
            // set to null.
            this.animator.setTarget(null);
            this.animator = null;
            this.progressBar.clearAnimation();
        }

    }

    /**
     * Releases the bar and the player. After this the handlers skip their work because player is
     * null.
     */
    public void a() {
        this.cancelAnimation();
        // cancelAnimation must run first, because it calls clearAnimation on progressBar.
        this.progressBar = null;
        this.player = null;
    }

    @Override
    public void a(a_2 player) {
        this.player = player;
        // The same four handlers are passed to b on unregister, so the two lists must stay in
        // step.
        player.getEventBus().a(this.stopHandler, this.secondUpdateHandler, this.updateHandler, this.resetHandler);
    }

    @Override
    public void b(a_2 player) {
        player.getEventBus().b(this.updateHandler, this.secondUpdateHandler, this.stopHandler, this.resetHandler);
        this.player = null;
    }

    public void setProgressBarColor(int color) {
        ColorDrawable background = new ColorDrawable(Color.TRANSPARENT);
        ColorDrawable secondaryProgress = new ColorDrawable(Color.TRANSPARENT);
        // ProgressBar sets this drawable's level from progress; a width scale of 1.0 from the
        // start edge turns the level into the filled width, and -1 leaves the height unscaled.
        ScaleDrawable progress = new ScaleDrawable(new ColorDrawable(color), Gravity.START, 1.0f, -1);
        LayerDrawable progressDrawable = new LayerDrawable(new Drawable[]{background, secondaryProgress, progress});
        // These ids let ProgressBar find its background, secondary and progress layers inside the
        // LayerDrawable.
        progressDrawable.setId(0, android.R.id.background);
        progressDrawable.setId(1, android.R.id.secondaryProgress);
        progressDrawable.setId(2, android.R.id.progress);
        this.progressBar.setProgressDrawable(progressDrawable);
    }
}
