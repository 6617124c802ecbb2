/*
 * Stand-in for an internal type of the Audience Network SDK (not the SDK itself), so that the
 * progress bar in view/i/c/o.java runs:
 * a subscriber to the player's events of one type.
 */
package com.facebook.ads.internal.o;

public abstract class f<T> {
    /** The type of event this subscriber takes. */
    public abstract Class<T> a();

    public abstract void a(T event);
}
