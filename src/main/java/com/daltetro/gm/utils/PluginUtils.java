package com.daltetro.gm.utils;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Shared helpers. init stores the application, which getPackageName needs.
 */
public class PluginUtils {
	private static Application mApplication;
	private static Handler mHandler;

	public static void init(Application application) {
		mApplication = application;
	}

	/** A handler on the main looper; posted work runs on the UI thread. */
	public static Handler getHandler() {
		if (mHandler == null)
			mHandler = new Handler(Looper.getMainLooper());
		return mHandler;
	}

	public static String getPackageName() {
		return mApplication.getPackageName();
	}

	/** The id of the drawable with the given name in the app's resources, or 0 if there is none. */
	public static int getDrawableFromResID(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}
}
