package com.daltetro.gm.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String settings kept in the app's shared preferences.
 */
public class PreferenceUtil {
	private static final String PREFS_NAME = "udk_preferences";
	private final SharedPreferences mPrefs;

	private PreferenceUtil(Context context) {
		mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/** Android keeps one SharedPreferences per name, so each wrapper reads the same data. */
	public static PreferenceUtil getInstance(Context context) {
		return new PreferenceUtil(context);
	}

	public String getString(String key, String defValue) {
		return mPrefs.getString(key, defValue);
	}

	public void saveString(String key, String value) {
		mPrefs.edit().putString(key, value).apply();
	}
}
