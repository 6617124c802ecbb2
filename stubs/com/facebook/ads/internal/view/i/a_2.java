/*
 * Stand-in for an internal type of the Audience Network SDK (not the SDK itself), so that the
 * progress bar in view/i/c/o.java runs:
 * a video player with a duration, a playback position and an event bus.
 */
package com.facebook.ads.internal.view.i;

import com.facebook.ads.internal.o.e;

public class a_2 {
    private final e bus = new e();
    private int duration;
    private int position;

    public int getDuration() {
        return duration;
    }

    public int getCurrentPositionInMillis() {
        return position;
    }

    public e getEventBus() {
        return bus;
    }

    /** Playback is at position of duration (both in ms); the event tells the subscribers. */
    public void a(int duration, int position, Object event) {
        this.duration = duration;
        this.position = position;
        bus.c(event);
    }
}
