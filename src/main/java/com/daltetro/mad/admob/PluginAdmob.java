/*
 * Wraps the Google Mobile Ads SDK behind MadPlugin for interstitial, rewarded video and banner
 * ads. init must run first: it stores the config and main activity, initializes the SDK and starts
 * loading all three ad kinds. Each kind keeps a loaded flag that its SDK listener sets; the
 * interstitial and video flags are cleared when shown, and the has* methods return these flags.
 * The show methods store the caller's MadListener, and SDK callbacks are forwarded to it.
 * Interstitial and video reload after being closed, and video also retries 3 seconds after a
 * failed load.
 */
package com.daltetro.mad.admob;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.daltetro.gm.utils.PluginUtils;
import com.daltetro.mad.MadPlugin;
import com.daltetro.mm.business.protocol.resp.AdmobInfo;
import com.daltetro.mm.business.protocol.resp.InitResp;

public class PluginAdmob implements MadPlugin {
	private static final String TAG = "Mad-PluginAdmob";
	private static final String DEVICEID_JANUS="D9BAB5A1463395D4E16592D2B19BE462";
	private static final String DEVICEID_ROCKY="12766B9E32FDD9FB55A9209F7362D64C";
	private static final String DEVICEID=DEVICEID_JANUS;

	/**
	 * Loaded flags are set in the onAdLoaded callbacks; only the interstitial and video flags are
	 * reset, when their ad is shown.
	 */
	private boolean mInterstitialAdLoaded;
	private boolean mVideoAdLoaded;
	private boolean mBannerAdLoaded;

	private Application mApplication;
	private Activity mMainActivity;
	/**
	 * Each show call replaces its listener, so callbacks reach whichever listener was stored last;
	 * they stay null until the first show call.
	 */
	private MadListener mInterstitialAdListener;
	private MadListener mRewardedVideoAdListener;
	private MadListener mAdViewlistener;
	
	/**
	 * Index into getVideoIdList() that picks the unit id for the next rewarded video load.
	 */
	private int currentVideoIndex;
	private InterstitialAd mInterstitialAd;
	private RewardedVideoAd mRewardedVideoAd;
	private AdView mAdView;

	private AdmobInfo adInfo;

	@Override
	public void init(Application application, Activity activity, InitResp info) {
		// The interstitial and video id lists must each hold at least one id, because index 0 is
		// read here and in the load methods.
		adInfo = info.getAdmobInfo();
		Log.i(TAG, "inters:"+adInfo.getInterstitialIdList()[0]);
		Log.i(TAG, "video:"+adInfo.getVideoIdList()[0]);
		
		mApplication = application;
		mMainActivity = activity;
		// An initialize failure is only logged; loading still goes ahead below.
		try {
			MobileAds.initialize(mMainActivity, adInfo.getAppid());
		} catch (Exception e) {
			Log.i(TAG, String.valueOf(e.getMessage()));
		}
		// These loads need mMainActivity and adInfo, so they must come after the assignments
		// above.
		loadInterstitialAd();
		loadRewardedVideoAd();
		loadBannerAd();
	}



	@Override
	public void onActivityDestroy(Activity activity) {
		// Only the rewarded video object gets lifecycle calls; the interstitial and banner are not
		// forwarded any.
		if (mRewardedVideoAd != null)
			mRewardedVideoAd.destroy(activity);

	}

	@Override
	public void onActivityResume(Activity activity) {
		if (mRewardedVideoAd != null)
			mRewardedVideoAd.resume(activity);

	}

	@Override
	public void onActivityPause(Activity activity) {
		if (mRewardedVideoAd != null)
			mRewardedVideoAd.pause(activity);

	}

	@Override
	public void onActivityStart(Activity activity) {

	}

	@Override
	public void onActivityStop(Activity activity) {

	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
								 int resultCode, Intent data) {

	}

	private void loadInterstitialAd() {

		// The InterstitialAd and its listener are created once and reused for every reload.
		if(mInterstitialAd == null){
			mInterstitialAd = new InterstitialAd(mMainActivity);
			mInterstitialAd.setAdUnitId(adInfo.getInterstitialIdList()[0]);
			mInterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					Log.i(TAG, "InterstitialAd onAdClosed");
					if (mInterstitialAdListener != null)
						mInterstitialAdListener.onAdClosed();

					// Reloading after close lets hasInterstitial turn true again for the next
					// show.
					loadInterstitialAd();
				}

				@Override
				public void onAdFailedToLoad(int error) {

					Log.i(TAG, "InterstitialAd onAdFailedToLoad:" + error);
					if (mInterstitialAdListener != null)
						mInterstitialAdListener.onAdFailedToLoad(error);
				}

				@Override
				public void onAdLeftApplication() {
					Log.i(TAG, "InterstitialAd onAdLeftApplication");
					if (mInterstitialAdListener != null)
						mInterstitialAdListener.onAdLeftApplication();
				}

				@Override
				public void onAdOpened() {
					Log.i(TAG, "InterstitialAd onAdOpened");
					if (mInterstitialAdListener != null)
						mInterstitialAdListener.onAdOpened();
				}

				@Override
				public void onAdLoaded() {
					Log.i(TAG, "InterstitialAd onAdLoaded");
					mInterstitialAdLoaded = true;
					if (mInterstitialAdListener != null)
						mInterstitialAdListener.onAdLoaded();
				}
			});
		}
		// Skips the request while one is pending or an ad is already waiting, so repeated calls
		// from showInterstitial do not stack loads.
		if(!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()){
			// Every request in this class is built with DEVICEID registered through addTestDevice.
			AdRequest adRequest = new AdRequest.Builder().addTestDevice(DEVICEID).build();
			Log.i(TAG, "LOAD mInterstitialAd================");
			mInterstitialAd.loadAd( adRequest);
		}
	}

	@Override
	public boolean hasInterstitial(String page) {
		// Returns the flag rather than asking the SDK; page is ignored.
		return mInterstitialAdLoaded;
	}

	@Override
	public void showInterstitial(String page, MadListener pMadListener) {
		mInterstitialAdListener = pMadListener;
		// When no ad is ready, nothing is shown and a load starts instead; the listener is already
		// stored, so it receives onAdLoaded when that load finishes.
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
			mInterstitialAdLoaded = false;
		} else {
			loadInterstitialAd();
		}
	}

	/**
	 * android.R.id.content is the FrameLayout holding the activity's content, so the banner is
	 * added over it as an extra child.
	 */
	public static FrameLayout getContentView(Activity ac) {
		return ac.getWindow().getDecorView().findViewById(android.R.id.content);
	}

	private void loadBannerAd() {
		if(mAdView == null){
			mAdView = new AdView(mMainActivity);
			mAdView.setAdSize(AdSize.BANNER);
			mAdView.setAdUnitId(adInfo.getBannerIdList()[0]);
			mAdView.setAdListener(new AdListener() {

				@Override
				public void onAdClosed() {
					Log.i(TAG, "banner onAdClosed");
				}

				@Override
				public void onAdFailedToLoad(int error) {
					Log.i(TAG, "banner onAdFailedToLoad:" + error);
				}

				@Override
				public void onAdLeftApplication() {
					Log.i(TAG, "banner onAdLeftApplication");
				}

				@Override
				public void onAdOpened() {
					Log.i(TAG, "banner onAdOpened");
				}

				@Override
				public void onAdLoaded() {
					Log.i(TAG, "banner onAdLoaded");
					mBannerAdLoaded = true;
				}
			});
		}

		// Unlike the interstitial, this load has no pending or loaded guard and runs on every
		// call.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(DEVICEID).build();
		mAdView.loadAd(adRequest);
	}

	@Override
	public boolean hasBanner(String page) {
		return mBannerAdLoaded;
	}

	@Override
	public void showBanner(String page, int position, MadListener pMadListener) {
		mAdViewlistener = pMadListener;
		// Positions outside 1..6, such as 0 or 7, keep this top-center default.
		int style = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		// position: 1..3 top left/center/right, 4..6 bottom left/center/right
		switch (position) {
		case 1:
			style = Gravity.TOP | Gravity.LEFT;
			break;
		case 2:
			style = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			break;
		case 3:
			style = Gravity.TOP | Gravity.RIGHT;
			break;
		case 4:
			style = Gravity.BOTTOM | Gravity.LEFT;
			break;
		case 5:
			style = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			break;
		case 6:
			style = Gravity.BOTTOM | Gravity.RIGHT;
			break;
		}
		// A view that already has a parent cannot be added again, so the banner is detached before
		// addView; showing twice just moves it.
		hideBanner(null);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, style);
		getContentView(mMainActivity).addView(mAdView, layoutParams);
	}

	@Override
	public void hideBanner(String page) {
		// mAdView must already exist; the parent check makes the call do nothing when the banner
		// is not attached.
		if (mAdView.getParent() != null)
			getContentView(mMainActivity).removeView(mAdView);
	}

	private void loadRewardedVideoAd() {
		if(mRewardedVideoAd == null){
			// The index is reset only when the instance is first created; later reloads go to the
			// else branch.
			currentVideoIndex = 0;

			mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(mMainActivity);
			mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {

				@Override
				public void onRewardedVideoAdLoaded() {
					Log.i(TAG, "onRewardedVideoAdLoaded");
					mVideoAdLoaded = true;
					if (mRewardedVideoAdListener != null)
						mRewardedVideoAdListener.onAdLoaded();

				}

				@Override
				public void onRewardedVideoAdOpened() {
					Log.i(TAG, "onRewardedVideoAdOpened");
					if (mRewardedVideoAdListener != null)
						mRewardedVideoAdListener.onAdOpened();
				}

				@Override
				public void onRewardedVideoStarted() {
					Log.i(TAG, "onRewardedVideoStarted");

				}

				@Override
				public void onRewardedVideoAdClosed() {
					Log.i(TAG, "onRewardedVideoAdClosed");
					if (mRewardedVideoAdListener != null)
						mRewardedVideoAdListener.onAdClosed();

					// Reloading here also advances currentVideoIndex, so the next video comes from
					// the next id.
					loadRewardedVideoAd();

				}

				@Override
				public void onRewarded(RewardItem rewardItem) {
					Log.i(TAG, "onRewarded");
					if (mRewardedVideoAdListener != null)
						mRewardedVideoAdListener.onAdRewarded();
				}

				@Override
				public void onRewardedVideoAdLeftApplication() {

					Log.i(TAG, "onRewardedVideoAdLeftApplication");
					if (mRewardedVideoAdListener != null)
						mRewardedVideoAdListener.onAdLeftApplication();
				}

				@Override
				public void onRewardedVideoAdFailedToLoad(int error) {
					Log.i(TAG, "onRewardedVideoAdFailedToLoad:" + error);


					if (mRewardedVideoAdListener != null)
						mRewardedVideoAdListener.onAdFailedToLoad(error);
					// Each failure schedules another load after 3000 ms, and that load advances
					// the index too; with 3 ids, a failure at index 2 retries with index 0.
					PluginUtils.getHandler().postDelayed(new Runnable() {
						@Override
						public void run() {
							loadRewardedVideoAd();
						}
					}, 3000);
				}
			});

		}else {
			// rotate through the configured video unit ids on each reload
			currentVideoIndex++;
			// Wraps around the list; with 2 ids the index goes 0, 1, then 2 is reset to 0.
			if(currentVideoIndex >= adInfo.getVideoIdList().length){
				currentVideoIndex = 0;
			}
		}

		// A load is skipped if a video is already waiting, though the index has still moved.
		if(!mRewardedVideoAd.isLoaded()){
			Log.i(TAG, "LOAD mRewardedVideoAd================");
			mRewardedVideoAd.loadAd(adInfo.getVideoIdList()[currentVideoIndex],
					new AdRequest.Builder().addTestDevice(DEVICEID).build());
		}
	}

	@Override
	public boolean hasVideo(String page) {
		// Returns the flag set in onRewardedVideoAdLoaded; page is ignored.
		return mVideoAdLoaded;
	}

	@Override
	public void showVideo(String page, MadListener pMadListener) {
		mRewardedVideoAdListener = pMadListener;
		// Unlike showInterstitial, no load starts when the video is not ready; the listener is
		// still stored.
		if (mRewardedVideoAd != null && mRewardedVideoAd.isLoaded()){
			mRewardedVideoAd.show();
			mVideoAdLoaded = false;
		}
	}

}
