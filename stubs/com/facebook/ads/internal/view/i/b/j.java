/*
 * Stand-in for an internal type of the Audience Network SDK (not the SDK itself), so that the
 * progress bar in view/i/c/o.java runs:
 * a subscriber to the "pause" event (i).
 */
package com.facebook.ads.internal.view.i.b;

import com.facebook.ads.internal.o.f;

public abstract class j extends f<i> {
    @Override
    public final Class<i> a() {
        return i.class;
    }
}
