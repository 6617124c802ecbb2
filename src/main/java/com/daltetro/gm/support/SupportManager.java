package com.daltetro.gm.support;

/**
 * Holds the listener that SDK callbacks go to. Null until PayManager.init registers one.
 */
public class SupportManager {
	private static SupportInterface sListener;

	public static void setListener(SupportInterface listener) {
		sListener = listener;
	}

	public static SupportInterface getListener() {
		return sListener;
	}
}
