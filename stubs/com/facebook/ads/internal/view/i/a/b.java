/*
 * Stand-in for an internal type of the Audience Network SDK (not the SDK itself), so that the
 * progress bar in view/i/c/o.java runs:
 * a view that attaches to and detaches from a player.
 */
package com.facebook.ads.internal.view.i.a;

import com.facebook.ads.internal.view.i.a_2;

public interface b {
    void a(a_2 player);

    void b(a_2 player);
}
