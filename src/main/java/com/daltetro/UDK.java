package com.daltetro;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.daltetro.gm.common.PayManager;
import com.daltetro.gm.support.SupportManager;
import com.daltetro.gm.utils.PluginUtils;
import com.daltetro.gm.utils.PreferenceUtil;
import com.daltetro.mad.Mad;
import com.daltetro.mad.MadPlugin;
import com.daltetro.mm.business.protocol.Protocol;
import com.daltetro.mm.business.protocol.resp.AppInfo;
import com.daltetro.mm.business.protocol.resp.InitResp;
import com.daltetro.mm.framework.protocol.common.ProtocolCallback;
import com.daltetro.mm.framework.protocol.tool.JsonUtil;
import com.daltetro.seed.SeedManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Static entry point that forwards app and activity lifecycle calls to PayManager, SeedManager and
 * Mad. It keeps the last application, activity and init response in static fields.
 */
public class UDK {
	private static final String TAG = "UDK";
	private static final String KEY_PARAMS = "KEY-SAVED-PARAMS";
	private static final String GP_URL = "https://play.google.com/store/apps/details?id=";
	
	public static final int VERSION = 1003;

	/**
	 * Set by onApplicationCreate and onActivityCreate. Methods that use these fields need those
	 * calls to have happened first.
	 */
	public static Application mApplication;
	public static Activity mActivity;
	public static InitResp mInitResp;
	
	/**
	 * Returns the current version of UDK. 
	 * @return the current version of UDK
	 */
	public static int getVersion() {
		return VERSION;
	}
	
	/**
	 * When application created, this method must be called. 
	 * @param mApplication the application of current app
	 */
	public static void onApplicationCreate(Application mApplication) {
		Log.i(TAG, "onApplicationCreate");
		UDK.mApplication = mApplication;
		
		// init with the target platform
		PayManager.init(mApplication, PayManager.SupportedPlatform.UNITY3D);

		// initial SeedManager
		SeedManager.onApplicationCreate(mApplication);
		
		/* Get inner promotion saved instance */
		String json = PreferenceUtil.getInstance(mApplication).getString(KEY_PARAMS, null);
		// The saved response is loaded before the request, so SeedManager has data without the
		// network and its promotion version is sent with reqInit.
		if (json != null) {
			mInitResp = JsonUtil.fromJson(json, InitResp.class);
			Log.i(TAG, json + " , version ===== " + mInitResp.getPromotionVersion());
			// Refresh the promotion data with the saved parameters
			 SeedManager.refresh(mInitResp);
		}
		
		// init service
		Protocol.init(mApplication); 
		// Null when nothing was saved yet.
		String version = mInitResp == null ? null : mInitResp.getPromotionVersion();
		Protocol.reqInit(version, new ProtocolCallback<InitResp>() {
			@Override
			public void onResp(final boolean result, final InitResp initResp) {
				if(result) {
					// A response replaces the current one and is saved only when it has a
					// promotion version that differs from the current one. Otherwise the saved
					// data stays.
					if(initResp != null && initResp.getPromotionVersion() != null
							&& (mInitResp == null || !initResp.getPromotionVersion().equals(mInitResp.getPromotionVersion())) ) {
						Log.i(TAG, " =========== Get the advertisement params ======= success");
						mInitResp = initResp;
						// save the parameters
						String json = JsonUtil.toJson(mInitResp);
						Log.i(TAG, "saving the json ==== " + json);
						PreferenceUtil.getInstance(mApplication).saveString(KEY_PARAMS, json);
						
						// Refresh seed manager
						SeedManager.refresh(mInitResp);
					}else {
						Log.i(TAG, "Same initResp ============================================");
					}
					
				}else {
					Log.i(TAG, "Request Server error");
				}
				
				// Runs on success and failure alike. It receives the saved response, the new one,
				// or null, and whatever mActivity holds when the callback fires.
				Mad.init(mApplication, mActivity, mInitResp);
			}
		});
	}
	
	/**
	 * When application destroyed, this method must be called. 
	 */
	public static void onApplicationDestroy() {
		Log.i(TAG, "onApplicationDestroy");
	}
	
	/**
	 * When Activity created, this method must be called. 
	 * @param mActivity the activity firstly created
	 */
	public static void onActivityCreate(final Activity mActivity) {
		Log.i(TAG, "onActivityCreate");
		UDK.mActivity = mActivity;
		
		PayManager.onActivityCreate(mActivity);

		// SeedManager on activity created
		SeedManager.onActivityCreate(mActivity);
	}
	
	/**
	 * When Activity resumed, this method must be calledd. 
	 */
	public static void onActivityResume() {
		Log.i(TAG, "onActivityResume");
		Mad.onActivityResume(mActivity);
		
		PayManager.onActivityResume();
	}
	
	/**
	 * When Activity paused, this method must be called. 
	 */
	public static void onActivityPause() {
		Log.i(TAG, "onActivityPause");
		Mad.onActivityPause(mActivity);
		
		PayManager.onActivityPause();
	}
	
	/**
	 * When Activity start, this method must be calledd. 
	 */
	public static void onActivityStart() {
		Log.i(TAG, "onActivityResume");
		Mad.onActivityStart(mActivity);
	}
	
	/**
	 * When Activity stopped, this method must be called. 
	 */
	public static void onActivityStop() {
		Log.i(TAG, "onActivityPause");
		Mad.onActivityStop(mActivity);
	}
	
	/**
	 * When Activity destroyed, this method must be called. 
	 */
	public static void onActivityDestroy() {
		Log.i(TAG, "onActivityDestroy");
		Mad.onActivityDestroy(mActivity);
		
		PayManager.onActivityDestroy();
	}
	
	/**
	 * When Activity return the result to GM, this method must be called. 
	 * @param requestCode the request sent at the beginning
	 * @param resultCode the result of invoker activity
	 * @param data the data bundled in activity
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult");
		Mad.onActivityResult(mActivity, requestCode, resultCode, data);
		PayManager.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Shows the Welcome Image. 
	 */
	public static void showWelcomeActivity() {
		if(!SeedManager.showWelcomeActivity()) {
			Log.i(TAG, "NO WELCOME IMAGE LOADED .....");
		}
	}
	
	/**
	 * Shows the Exit Image through {@link SeedManager#showExitActivity()}. <br>
	 * THIS METHOD WILL SHOW INTERSTITIAL ON FAILD.
	 */
	public static void showExitActivity() {
		if(!SeedManager.showExitActivity()) {
			// If the exit image is not shown, an interstitial is displayed
			showInterstitial("main");
		}
	}
		
	/**
	 * Show the Rate Us Image according to the the given message. <br>
	 * @param message the message to show
	 */
	public static void showRateActivity(String message) {
		SeedManager.showRateActivity(message);
	}
	
	/**
	 * Displays the Welcome Image after three seconds. 
	 */
	public static void showWelcomeActivityDelayed() {
		// Waits 3*1000 ms, three seconds, on PluginUtils' handler before showing the welcome
		// image.
		PluginUtils.getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				showWelcomeActivity();
			}
		}, 3*1000);
	}
	
	
	/** 
	 * Pay for specific item. <br>
	 * @param productCode the product ID of the commodity
	 */
	public static void pay(String productCode) {
		PayManager.pay(productCode, null, null, null);
	}
	
	
	/**
	 * Get download link of this app in Google play. <br>
	 * @return the download link of Google play.
	 */
	public static String getGameUrl() {
		Log.i(TAG, "getGameUrl");
		String url = null;
		// If mApplication is not set, the exception is caught and null is returned.
		try {
			String pkgName = mApplication.getPackageName();
			Log.d(TAG, "showRateUS pkgName=" + pkgName);
			url = GP_URL + pkgName;
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return url;
	}
	
	/**
	 * Rate the app in Google play. 
	 */
	public static void rateUs() {
		Log.i(TAG, "rateUs");
		// Exceptions, including a missing activity, are only printed.
		try {
			String pkgName = mApplication.getPackageName();
			Log.d(TAG, "showRateUS pkgName=" + pkgName);
			Uri uri = Uri.parse(GP_URL + pkgName);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			mActivity.startActivity(intent);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the download link of a promoted app, or the link of this game if no 
	 * promotion data is available. 
	 */
	public static String getMoreUrl(int index) {
		Log.i(TAG, "getMoreUrl");
		String url = null;
		// Falls back to this app's own store link until an init response with promoted apps exists.
		if (mInitResp == null || mInitResp.getPromotionAppsList() == null
				|| mInitResp.getPromotionAppsList().length == 0) {
			url = getGameUrl();
		}else {
			AppInfo[] apps = mInitResp.getPromotionAppsList();
			// The index wraps over the promoted apps. With three apps, index 5 picks apps[2].
			url = apps[index % apps.length].getDownloadUrl();
		}
		return url;
	}
	
	
	/**
	 * Opens a fixed developer page, not one taken from the init response.
	 */
	public static void showMoreActivity() {
		Log.i(TAG, "showMore");
		openUrl("https://play.google.com/store/apps/developer?id=EXAMPLE+STUDIO");
	}

	/**
	 * Determine whether the specified app interstitial advertisement is loaded.
	 * If it returns true, then developer could call {@link #showInterstitial(String)} to display 
	 * the advertisement immediately.
	 */
	public static boolean hasInterstitial(String page) {
		Log.i(TAG, "hasInterstitial");
		return Mad.hasInterstitial(page);
	}
	
	/** Shows the App Interstitial Ad. */
	public static void showInterstitial(String page) {
		Log.i(TAG, "showInterstitial");
		Mad.showInterstitial(page, new MadPlugin.MadListener() {
			
			@Override
			public void onAdOpened() {
			}
			
			@Override
			public void onAdLoaded() {
			}
			
			@Override
			public void onAdLeftApplication() {
			}
			
			@Override
			public void onAdClosed() {
			}
			
			@Override
			public void onAdFailedToLoad(int errorCode) {
			}

			@Override
			public void onAdRewarded() {
			}
		});
	}
	
	/**
	 * Determine whether the specified app banner advertisement is loaded.
	 * If it returns true, then developer could call {@link #showBanner(String)} to display 
	 * the advertisement immediately.
	 */
	public static boolean hasBanner(String page) {
		Log.i(TAG, "hasBanner");
		return Mad.hasBanner(page);
	}
	
	/**
	 * @param page the onPage location.
	 */
	public static void showBanner(String page) {
		Log.i(TAG, "showBanner");
		Mad.showBanner(page, 0, new MadPlugin.MadListener() {
			
			@Override
			public void onAdOpened() {
			}
			
			@Override
			public void onAdLoaded() {
			}
			
			@Override
			public void onAdLeftApplication() {
			}
			
			@Override
			public void onAdClosed() {
			}
			
			@Override
			public void onAdFailedToLoad(int errorCode) {
			}

			@Override
			public void onAdRewarded() {
			}
		});
	}
	
	/**
	 * Hide the shown banner ad.
	 */
	public static void hideBanner(String page) {
		Log.i(TAG, "hideBanner");
		Mad.hideBanner(page);
	}

	/**
	 * Return true if video loaded.
	 * @param page the onPage location.
	 */
	public static boolean hasVideo(String page) {
		return Mad.hasVideo(page);
	}
	
	/**
	 * Shared by all showVideo calls, so close and reward callbacks report the page of the latest
	 * call.
	 */
	private static String videoPage;
	
	public static void showVideo(String page) {
		Log.i(TAG, "showVideo");
		videoPage = page;
		Mad.showVideo(page, new MadPlugin.MadListener() {
			
			@Override
			public void onAdOpened() {
			}
			
			@Override
			public void onAdLoaded() {
			}
			
			@Override
			public void onAdLeftApplication() {
			}
			
			@Override
			public void onAdClosed() {
				SupportManager.getListener().onAdClosed("video", videoPage);
			}
			
			@Override
			public void onAdFailedToLoad(int errorCode) {
			}

			@Override
			public void onAdRewarded() {
				SupportManager.getListener().onAdRewarded("video", videoPage);
			}
		});
	}

    /**
     * 退出应用程序
     */
    public static void exit() {
        // If the activity lookup returns null, the process is killed without finishing any
        // activity.
        List<Activity> la = getActivitiesByApplication(mApplication);
        if (la != null) {
            for (int x = 0; x < la.size(); x++) {
                la.get(x).finish();
            }
        }
        // killProcess ends the process, and System.exit follows as a second way out.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * 获取当前应用程序的所有Activity
     * @param application 当前应用程序
     * @return 返回Activity列表，失败时返回null
     */
    @SuppressWarnings("unchecked")
    private static List<Activity> getActivitiesByApplication(Application application) {
        // Reads private framework fields by reflection: the application's loaded APK, its activity
        // thread, and that thread's activity records. Any missing field throws, and the method
        // returns null rather than a partial list. If the records are not a Map, the list stays
        // empty.
        List<Activity> list = new ArrayList<Activity>();
        try {
            Field mLoadedApkField = Application.class.getDeclaredField("mLoadedApk");
            mLoadedApkField.setAccessible(true);
            Object mLoadedApk = mLoadedApkField.get(application);
            Field mActivityThreadField = mLoadedApk.getClass().getDeclaredField("mActivityThread");
            mActivityThreadField.setAccessible(true);
            Object mActivityThread = mActivityThreadField.get(mLoadedApk);
            Field mActivitiesField = mActivityThread.getClass().getDeclaredField("mActivities");
            mActivitiesField.setAccessible(true);
            Object mActivities = mActivitiesField.get(mActivityThread);
            if (mActivities instanceof Map<?,?>) {
                Map<Object, Object> arrayMap = (Map<Object, Object>) mActivities;
                for (Map.Entry<Object, Object> entry : arrayMap.entrySet()) {
                    Object value = entry.getValue();
                    Class<?> activityClientRecordClass = value.getClass();
                    Field activityField = activityClientRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Activity activity = (Activity) activityField.get(value);
                    list.add(activity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    /**
     * Starts the view intent through mActivity. Failures, including an unset activity, are only
     * printed.
     */
    public static void openUrl(String url) {
        try{
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mActivity.startActivity(intent);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
