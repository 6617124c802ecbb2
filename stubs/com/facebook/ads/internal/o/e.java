/*
 * Stand-in for an internal type of the Audience Network SDK (not the SDK itself), so that the
 * progress bar in view/i/c/o.java runs:
 * the player's event bus. It registers and removes subscribers, and delivers an event to each
 * subscriber of that event's type.
 */
package com.facebook.ads.internal.o;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class e {
    private final List<f> subscribers = new CopyOnWriteArrayList<f>();

    public void a(f... fs) {
        for (f each : fs)
            subscribers.add(each);
    }

    public void b(f... fs) {
        for (f each : fs)
            subscribers.remove(each);
    }

    @SuppressWarnings("unchecked")
    public void c(Object event) {
        for (f each : subscribers) {
            if (each.a() == event.getClass())
                each.a(event);
        }
    }
}
