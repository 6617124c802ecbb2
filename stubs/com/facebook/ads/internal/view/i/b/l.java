/*
 * Stand-in for an internal type of the Audience Network SDK (not the SDK itself), so that the
 * progress bar in view/i/c/o.java runs:
 * a subscriber to the "seek" event (k).
 */
package com.facebook.ads.internal.view.i.b;

import com.facebook.ads.internal.o.f;

public abstract class l extends f<k> {
    @Override
    public final Class<k> a() {
        return k.class;
    }
}
