package com.daltetro.mad;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.daltetro.mm.business.protocol.resp.InitResp;

/**
 * One ad network behind Mad. Mad creates each plugin by reflection with its no-arg constructor,
 * calls init with the init response, forwards the activity lifecycle and asks it for ads.
 */
public interface MadPlugin {

	/** Callbacks of one ad show, handed in by the caller of a show method. */
	interface MadListener {
		void onAdOpened();

		void onAdLoaded();

		void onAdLeftApplication();

		void onAdClosed();

		void onAdFailedToLoad(int errorCode);

		void onAdRewarded();
	}

	void init(Application application, Activity activity, InitResp info);

	void onActivityDestroy(Activity activity);

	void onActivityResume(Activity activity);

	void onActivityPause(Activity activity);

	void onActivityStart(Activity activity);

	void onActivityStop(Activity activity);

	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	boolean hasInterstitial(String page);

	void showInterstitial(String page, MadListener listener);

	boolean hasBanner(String page);

	void showBanner(String page, int position, MadListener listener);

	void hideBanner(String page);

	boolean hasVideo(String page);

	void showVideo(String page, MadListener listener);
}
