package com.daltetro.gm.common;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.android.vending.billing.BillingService;
import com.daltetro.gm.support.SupportManager;
import com.daltetro.gm.support.unity.PayListener4Unity3D;
import com.daltetro.gm.utils.LogUtils;
import com.daltetro.gm.utils.PluginUtils;

/**
 * Payment front. init registers the listener of the game's platform with SupportManager; pay buys
 * through the store and reports the answer to that listener.
 */
public class PayManager {
	private static final String TAG = "PayManager";
	/** The store's payment channel, reported to the game as the physic id. */
	private static final int PHYSIC_ID_STORE = 0;

	public enum SupportedPlatform {
		UNITY3D
	}

	private static Activity mActivity;

	public static void init(Application application, SupportedPlatform platform) {
		PluginUtils.init(application);
		switch (platform) {
		case UNITY3D:
			SupportManager.setListener(new PayListener4Unity3D());
			break;
		}
	}

	/** The store's purchase flow runs over this activity. */
	public static void onActivityCreate(Activity activity) {
		mActivity = activity;
	}

	public static void onActivityResume() {
		LogUtils.d(TAG, "onActivityResume");
	}

	public static void onActivityPause() {
		LogUtils.d(TAG, "onActivityPause");
	}

	public static void onActivityDestroy() {
		mActivity = null;
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtils.d(TAG, "onActivityResult " + requestCode + ", " + resultCode);
	}

	/**
	 * Buys one product and tells the registered listener whether it was paid.
	 */
	public static void pay(String productCode, String productName, String price, String extra) {
		boolean paid = BillingService.purchase(mActivity, productCode);
		LogUtils.d(TAG, "pay " + productCode + " paid=" + paid);
		SupportManager.getListener().onResult(paid, productCode, PHYSIC_ID_STORE);
	}
}
