/*
 * Static wrapper around the UMeng game analytics agent. It keeps the context and app key given to
 * init, and turns every later call into a no-op unless that key is non-null and non-empty. init
 * must run first. Until then isValid is false, each method returns without reaching the SDK, and
 * getConfigParams returns null. The stored context is shared by the methods that need one, while
 * resume and pause use the context their caller passes.
 */
package com.daltetro.gm.umeng;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import org.json.JSONObject;

public class UMeng {

	public static final String UMENG_APPKEY = "UMENG_APPKEY";
	private static final String TAG = "UMENG";
	/**
	 * Set only by init; it is used for online config and events, so those reach the SDK with
	 * whatever context init received.
	 */
	private static Context sContext = null;
	private static String sAppKey = null;

	public static void init(Context context, String appkey) {
		sContext = context;
		sAppKey = appkey;

		// With an empty or null key the values are still stored, but the agent is never
		// initialized and every later guard fails.
		if (isValid())
			UMGameAgent.init(context);
	}

	private static boolean isValid() {
		return (null != sAppKey) && !sAppKey.isEmpty();
	}

	public static void updateOnlineConfig(String channelid) {
		if (!isValid())
			return;

		Log.e(TAG, "updateOnlineConfig: " + sAppKey + ", channelid:" + channelid);
		UMGameAgent.updateOnlineConfig(sContext, sAppKey, channelid);
		// The listener is set right after the update request; its callback only logs, and the
		// received data is not stored.
		UMGameAgent.setOnlineConfigureListener(new UmengOnlineConfigureListener() {
			@Override
			public void onDataReceived(JSONObject data) {
				Log.e(TAG, "updateOnlineConfig callback");
			}
		});
	}

	public static String getConfigParams(String key) {
		if (!isValid())
			return null;
		// Callers must handle null, which comes back whenever init was skipped or given no key.
		return UMGameAgent.getConfigParams(sContext, key);
	}

	public static void onActivityResume(Context context, String channelid) {
		if (isValid())
			UMGameAgent.onResume(context, sAppKey, channelid);
	}

	public static void onActivityPause(Context context) {
		if (isValid())
			UMGameAgent.onPause(context);
	}

	public static void startLevel(String level) {
		if (isValid())
			UMGameAgent.startLevel(level);
	}

	public static void failLevel(String level) {
		if (isValid())
			UMGameAgent.failLevel(level);
	}

	public static void finishLevel(String level) {
		if (isValid())
			UMGameAgent.finishLevel(level);
	}

	public static void pay(double money, double coin, int source) {
		if (isValid())
			UMGameAgent.pay(money, coin, source);
	}

	/**
	 * This overload records an item purchase (item, count and unit price), whereas the one above
	 * records money for coins.
	 */
	public static void pay(double money, String item, int number, double price, int source) {
		if (isValid())
			UMGameAgent.pay(money, item, number, price, source);
	}

	public static void buy(String item, int amount, double price) {
		if (isValid())
			UMGameAgent.buy(item, amount, price);
	}

	public static void use(String item, int amount, double price) {
		if (isValid())
			UMGameAgent.use(item, amount, price);
	}

	public static void setPlayerLevel(int level) {
		if (isValid())
			UMGameAgent.setPlayerLevel(level);
	}

	public static void onEvent(String eventID, String label) {
		if (isValid())
			MobclickAgent.onEvent(sContext, eventID, label);
	}

	public static void flush() {
	}
}
