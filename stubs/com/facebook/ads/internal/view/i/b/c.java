/*
 * Stand-in for an internal type of the Audience Network SDK (not the SDK itself), so that the
 * progress bar in view/i/c/o.java runs:
 * the player's "reset to the start" event.
 */
package com.facebook.ads.internal.view.i.b;

public class c {
}
