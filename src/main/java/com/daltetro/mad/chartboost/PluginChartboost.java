/*
 * Adapts the Chartboost SDK to MadPlugin, and only starts it when InitResp carries custom ad info
 * named "chartboost" with both an appid and a signature. Two interstitial locations are used: the
 * default one for interstitials and a "Video" location for the video slot. Both are cached at init
 * and cached again right after each show. The delegate answers yes to every request and display
 * query, and passes close and reward events to the one madListener stored by the last show call.
 * Activity lifecycle calls go to the SDK by hand, and banners are not supported.
 */
package com.daltetro.mad.chartboost;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.chartboost.sdk.CBLocation;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;
import com.daltetro.mad.MadPlugin;
import com.daltetro.mm.business.protocol.resp.CustomAdInfo;
import com.daltetro.mm.business.protocol.resp.InitResp;

import java.util.Map;

public class PluginChartboost implements MadPlugin {
	private static final String TAG = "PluginChartboost";

	private CustomAdInfo adInfo;
	/**
	 * One listener is shared by the interstitial and video slots; the last show call replaces it,
	 * so close events from either slot go there.
	 */
	private MadListener madListener;

	/**
	 * Custom location name under which the video slot is cached and shown as an interstitial.
	 */
	private static final String LOCATION_VIDEO = "Video";


	/**
	 * Registered through setDelegate in init; apart from the two callbacks that forward to
	 * madListener, every callback here only logs.
	 */
	public ChartboostDelegate delegate = new ChartboostDelegate() {
		@Override
		public boolean shouldRequestInterstitial(String location) {
			Log.i(TAG, "Should request interstitial at " + location + "?");
			// Returning true lets the SDK request at any location, including LOCATION_VIDEO.
			return true;
		}

		@Override
		public boolean shouldDisplayInterstitial(String location) {
			Log.i(TAG, "Should display interstitial at " + location + "?");
			return true;
		}

		@Override
		public void didCacheInterstitial(String location) {
			Log.i(TAG, "Interstitial cached at " + location);
		}

		@Override
		public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
			Log.i(TAG, "Interstitial failed to load at " + location + " with error: " + error.name());
		}

		@Override
		public void willDisplayInterstitial(String location) {
			Log.i(TAG, "Will display interstitial at " + location);
		}

		@Override
		public void didDismissInterstitial(String location) {
			Log.i(TAG, "Interstitial dismissed at " + location);
			// Dismissal at LOCATION_VIDEO is reported as a reward. Video is shown as an interstitial
			// there, so this is the only reward signal it produces; the rewarded-video callbacks
			// below only log.
			if (madListener != null && LOCATION_VIDEO.equals(location))
				madListener.onAdRewarded();
		}

		@Override
		public void didCloseInterstitial(String location) {
			Log.i(TAG, "Interstitial closed at " + location);
			// Forwarded for every location, so both the interstitial and video slots report
			// onAdClosed.
			if (madListener != null)
				madListener.onAdClosed();
		}

		@Override
		public void didClickInterstitial(String location) {
			Log.i(TAG, "Interstitial clicked at " + location);

		}

		@Override
		public void didDisplayInterstitial(String location) {
			Log.i(TAG, "Interstitial displayed at " + location);
		}

		@Override
		public void didFailToRecordClick(String uri, CBError.CBClickError error) {
			Log.i(TAG, "Failed to record click " + (uri == null ? "null" : uri)
					+ ", error: " + error.name());
		}

		@Override
		public boolean shouldDisplayRewardedVideo(String location) {
			Log.i(TAG, "Should display rewarded video at " + location + "?");
			return true;
		}

		@Override
		public void didCacheRewardedVideo(String location) {
			Log.i(TAG, "Did cache rewarded video " + location);

		}

		@Override
		public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
			Log.i(TAG, "Rewarded Video failed to load at " + location + " with error: " + error.name());

		}

		@Override
		public void didDismissRewardedVideo(String location) {
			Log.i(TAG, "Rewarded video dismissed at " + location);

		}

		@Override
		public void didCloseRewardedVideo(String location) {
			Log.i(TAG, "Rewarded video closed at " + location);

		}

		@Override
		public void didClickRewardedVideo(String location) {
			Log.i(TAG, "Rewarded video clicked at " + location);

		}

		@Override
		public void didCompleteRewardedVideo(String location, int reward) {
			Log.i(TAG, "Rewarded video completed at " + location + "for reward: " + reward);

		}

		@Override
		public void didDisplayRewardedVideo(String location) {
			Log.i(TAG, "Rewarded video displayed at " + location);

		}

		@Override
		public void willDisplayVideo(String location) {
			Log.i(TAG, "Will display video at " + location);
		}

		@Override
		public void didCacheInPlay(String location) {
			Log.i(TAG, "In Play loaded at " + location);

		}

		@Override
		public void didFailToLoadInPlay(String location, CBError.CBImpressionError error) {
			Log.i(TAG, "In play failed to load at " + location + ", with error: " + error);

		}

		@Override
		public void didInitialize() {
			Log.i(TAG, "Chartboost SDK is initialized and ready!");

		}
	};

	@Override
	public void init(Application app, Activity activity, InitResp pInitInfo) {
		// If no entry is found, or it lacks either key, the SDK is not started and the delegate is
		// not set.
		adInfo = pInitInfo.findCustomAdInfo("chartboost");
		if (adInfo != null) {
			// Both keys must be present; a config with only appid skips setup entirely.
			Map<String, String> params = adInfo.parseContent();
			if (params.containsKey("appid")
					&& params.containsKey("signature")) {
				Chartboost.startWithAppId(activity, params.get("appid"),
						params.get("signature"));
				Chartboost.onCreate(activity);
				// Automatic activity callbacks are turned off, which is why the onActivity*
				// methods below forward each lifecycle event to the SDK.
				Chartboost.setActivityCallbacks(false);
				Chartboost.setDelegate(delegate);
				Chartboost.setLoggingLevel(CBLogging.Level.ALL);
				Chartboost.setAutoCacheAds(true);

				// Prefetching both locations lets hasInterstitial and hasVideo turn true before
				// the first show.
				Chartboost.cacheInterstitial(CBLocation.LOCATION_DEFAULT);
				Chartboost.cacheInterstitial(LOCATION_VIDEO);
			}
		}
	}


	@Override
	public void onActivityDestroy(Activity activity) {
		// Needed because setActivityCallbacks(false) leaves lifecycle delivery to this class.
		Chartboost.onDestroy(activity);
	}

	@Override
	public void onActivityResume(Activity activity) {
		Chartboost.onResume(activity);
	}

	@Override
	public void onActivityPause(Activity activity) {
		Chartboost.onPause(activity);
	}

	@Override
	public void onActivityStart(Activity activity) {
		Chartboost.onStart(activity);
	}

	@Override
	public void onActivityStop(Activity activity) {
		Chartboost.onStop(activity);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {

	}

	@Override
	public boolean hasInterstitial(String page) {
		// page is ignored; availability always comes from the default location.
		return Chartboost.hasInterstitial(CBLocation.LOCATION_DEFAULT);
	}

	@Override
	public void showInterstitial(String page, MadListener listener) {
		madListener = listener;
		// Caching straight after show requests the next ad so a later hasInterstitial can be true.
		Chartboost.showInterstitial(CBLocation.LOCATION_DEFAULT);
		Chartboost.cacheInterstitial(CBLocation.LOCATION_DEFAULT);
	}

	@Override
	public boolean hasBanner(String page) {
		// Banners are not supported, so this always returns false and the two banner methods below
		// do nothing.
		return false;
	}

	@Override
	public void showBanner(String page, int position, MadListener pMadListener) {
		
	}

	@Override
	public void hideBanner(String page) {
		
	}

	@Override
	public boolean hasVideo(String page) {
		// Video availability is the interstitial cache state at LOCATION_VIDEO.
		return Chartboost.hasInterstitial(LOCATION_VIDEO);
	}

	@Override
	public void showVideo(String page, MadListener listener) {
		madListener = listener;
		// Shown as an interstitial, so the reward arrives through didDismissInterstitial at
		// LOCATION_VIDEO.
		Chartboost.showInterstitial(LOCATION_VIDEO);
		Chartboost.cacheInterstitial(LOCATION_VIDEO);
	}

}
