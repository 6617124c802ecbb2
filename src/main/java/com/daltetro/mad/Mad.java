/*
 * Picks ad networks from a server init response, loads each matching plugin class by reflection,
 * and fans lifecycle and ad calls out to the loaded plugins in list order. init must run first. It
 * stores the application, activity and response that plugins later receive, and schedules each
 * plugin's own init on the PluginUtils handler with staggered delays. Has-queries return true if
 * any plugin answers true. Show calls use the first plugin that has the ad, then most of them
 * reshuffle the list so a later show may pick another network. Exceptions thrown by a plugin are
 * logged and never stop the loop.
 */
package com.daltetro.mad;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.daltetro.gm.utils.LogUtils;
import com.daltetro.gm.utils.PluginUtils;
import com.daltetro.mm.business.protocol.resp.InitResp;

import java.util.ArrayList;
import java.util.Random;

public class Mad {

	private static final String PATH_ADMOB = "com.daltetro.mad.admob.PluginAdmob";
	private static final String PATH_CHARTBOOST = "com.daltetro.mad.chartboost.PluginChartboost";
	private static final String PATH_VUNGLE = "com.daltetro.mad.vungle.PluginVungle";
	private static final String PATH_FACEBOOK = "com.daltetro.mad.facebook.PluginFacebook";
	private static final String PATH_UNITYADS = "com.daltetro.mad.unityads.PluginUnityAds";

	private static final String TAG = "Mad";
	
	public static final String ADTYPE_INTERSTITIAL = "interstitial";
	public static final String ADTYPE_BANNER = "banner";
	public static final String ADTYPE_VIDEO = "video";

	public static final int POSITION_TOP_LEFT = 1;
	public static final int POSITION_TOP_CENTER = 2;
	public static final int POSITION_TOP_RIGHT = 3;
	public static final int POSITION_BOTTOM_LEFT = 4;
	public static final int POSITION_BOTTOM_CENTER = 5;
	public static final int POSITION_BOTTOM_RIGHT = 6;

	private static final String RATEUS_URL = "https://play.google.com/store/apps/details?id=";

	/**
	 * Scratch list swapped with adPlugins during a reshuffle; it is empty again whenever
	 * randomPluginList returns.
	 */
	private static ArrayList<MadPlugin> tempPlugins = new ArrayList<MadPlugin>();
	/**
	 * Loaded plugins in current priority order; the first one that reports an ad is the one that
	 * shows it.
	 */
	private static ArrayList<MadPlugin> adPlugins = new ArrayList<MadPlugin>();

	public static Application mApplication;
	public static Activity mMainActivity;
	private static InitResp mInitResp;

	public static void init(Application app, Activity activity, InitResp initResp) {
		// If any argument is null, nothing is stored and no plugin is loaded, so every later call
		// loops over an empty list.
		if (null == app || null == activity || null == initResp) {
			Log.i(TAG, "invalid params");
			return;
		}

		mApplication = app;
		mMainActivity = activity;
		mInitResp = initResp;

		// The order of these checks sets the starting priority: Admob, then Unity Ads, Facebook
		// and Chartboost.
		if (null != mInitResp.getAdmobInfo())
			createPlugin(PATH_ADMOB);
		
		if (null != mInitResp.getUnityADSInfo())
			createPlugin(PATH_UNITYADS);
		
		// Facebook and Chartboost are enabled by named custom ad entries instead of dedicated
		// getters.
		if (null != mInitResp.findCustomAdInfo("facebook"))
			createPlugin(PATH_FACEBOOK);

		if (null != mInitResp.findCustomAdInfo("chartboost"))
			createPlugin(PATH_CHARTBOOST);

		for (int i = 0; i < adPlugins.size(); i++) {
			// Delays are in milliseconds; for example, three plugins start their init after 0, 3
			// and 6 ms.
			initPlugin(adPlugins.get(i), i * 3);
		}
	}

	private static void initPlugin(final MadPlugin plugin, long mills) {
		PluginUtils.getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					// Runs later on the handler's thread and reads the static fields at that time;
					// a failing init is logged, but the plugin stays in the list.
					plugin.init(mApplication, mMainActivity, mInitResp);
				} catch (Exception e) {
					Log.i(TAG, String.valueOf(e.getMessage()));
				}
			}
		}, mills);
	}

	public static void createPlugin(String plugin) {
		try {
			LogUtils.d(TAG, "try to install :" + plugin);
			// If the class is not in the build, the exception is caught and that network is simply
			// absent; loading also needs a public no-argument constructor.
			Class<?> clazz = Class.forName(plugin);
			MadPlugin instance = (MadPlugin) clazz.newInstance();
			adPlugins.add(instance);
		} catch (Exception e) {
			LogUtils.d(TAG, "can not install :" + plugin);
		}
	}

	public static void onActivityDestroy(Activity activity) {
		for (MadPlugin plugin : adPlugins) {
			try {
				plugin.onActivityDestroy(activity);
			} catch (Exception e) {
				Log.i(TAG, String.valueOf(e.getMessage()));
			}
		}
	}

	public static void onActivityResume(Activity activity) {
		for (MadPlugin plugin : adPlugins) {
			try {
				plugin.onActivityResume(activity);
			} catch (Exception e) {
				Log.i(TAG, String.valueOf(e.getMessage()));
			}
		}
	}

	public static void onActivityPause(Activity activity) {
		for (MadPlugin plugin : adPlugins) {
			try {
				plugin.onActivityPause(activity);
			} catch (Exception e) {
				Log.i(TAG, String.valueOf(e.getMessage()));
			}
		}
	}

	public static void onActivityStart(Activity activity) {
		for (MadPlugin plugin : adPlugins) {
			try {
				plugin.onActivityStart(activity);
			} catch (Exception e) {
				Log.i(TAG, String.valueOf(e.getMessage()));
			}
		}
	}

	public static void onActivityStop(Activity activity) {
		for (MadPlugin plugin : adPlugins) {
			try {
				plugin.onActivityStop(activity);
			} catch (Exception e) {
				Log.i(TAG, String.valueOf(e.getMessage()));
			}
		}
	}

	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		for (MadPlugin plugin : adPlugins) {
			try {
				plugin.onActivityResult(activity, requestCode, resultCode, data);
			} catch (Exception e) {
				Log.i(TAG, String.valueOf(e.getMessage()));
			}
		}
	}

	public static boolean hasInterstitial(String type) {
		for (MadPlugin plugin : adPlugins) {
			try {
				// A plugin whose check throws counts as having no ad, and the loop moves on to the
				// next one.
				if (plugin.hasInterstitial(type)) {
					return true;
				}
			} catch (Exception e) {
				Log.i(TAG, String.valueOf(e.getMessage()));
			}
		}
		return false;
	}

	public static void showInterstitial(final String type, final MadPlugin.MadListener listener) {
		// The show is posted to the handler, so it runs after this method returns and sees the
		// list order at that time.
		PluginUtils.getHandler().post(new Runnable() {
			@Override
			public void run() {
				for (MadPlugin plugin : adPlugins) {
					try {
						if (!plugin.hasInterstitial(type))
							continue;
						plugin.showInterstitial(type, listener);
						// The reshuffle happens only after a show that did not throw; if
						// showInterstitial throws, the next plugin that has an ad is tried.
						randomPluginList();
						// The break must follow the reshuffle, because a reshuffle of three or
						// more empties the list object this loop iterates.
						break;
					} catch (Exception e) {
						Log.i(TAG, String.valueOf(e.getMessage()));
					}
				}
			}
		});
	}

	public static boolean hasBanner(String type) {
		for (MadPlugin plugin : adPlugins) {
			try {
				if (plugin.hasBanner(type)) {
					return true;
				}
			} catch (Exception e) {
				Log.i(TAG, String.valueOf(e.getMessage()));
			}
		}
		return false;
	}

	/**
	 * Unlike interstitials and videos, banners are shown on the calling thread, and this overload
	 * passes position 0.
	 */
	public static void showBanner(String type, MadPlugin.MadListener listener) {
		for (MadPlugin plugin : adPlugins) {
			try {
				if (!plugin.hasBanner(type))
					continue;
				plugin.showBanner(type, 0, listener);
				randomPluginList();
				break;
			} catch (Exception e) {
				Log.i(TAG, String.valueOf(e.getMessage()));
			}
		}
	}

	public static void showBanner(String type, int position, MadPlugin.MadListener listener) {
		for (MadPlugin plugin : adPlugins) {
			try {
				if (!plugin.hasBanner(type))
					continue;
				plugin.showBanner(type, position, listener);
				// This overload does not reshuffle, so repeated calls keep picking the same first
				// plugin that has a banner.
				break;
			} catch (Exception e) {
				Log.i(TAG, String.valueOf(e.getMessage()));
			}
		}
	}

	public static void hideBanner(String type) {
		// Every plugin with a banner hides it, because a reshuffle after the show may have moved
		// the one on screen out of first place.
		for (MadPlugin plugin : adPlugins) {
			try {
				if (!plugin.hasBanner(type))
					continue;
				plugin.hideBanner(type);
			} catch (Exception e) {
				Log.i(TAG, String.valueOf(e.getMessage()));
			}
		}
	}

	public static boolean hasVideo(String type) {
		for (MadPlugin plugin : adPlugins) {
			try {
				if (plugin.hasVideo(type)) {
					return true;
				}
			} catch (Exception e) {
				Log.i(TAG, String.valueOf(e.getMessage()));
			}
		}
		return false;
	}

	public static void showVideo(final String type, final MadPlugin.MadListener listener) {
		PluginUtils.getHandler().post(new Runnable() {
			@Override
			public void run() {
				for (MadPlugin plugin : adPlugins) {
					try {
						if (!plugin.hasVideo(type))
							continue;
						plugin.showVideo(type, listener);
						randomPluginList();
						break;
					} catch (Exception e) {
						Log.i(TAG, String.valueOf(e.getMessage()));
					}
				}
			}
		});
	}

	public static boolean hasMore() {
		return false;
	}

	public static void showMore(MadPlugin.MadListener listener) {
	}

	public static boolean hasNative(String type) {
		return false;
	}

	public static void showNative(String type, MadPlugin.MadListener listener) {
	}

	public static void hideNative(String type) {
	}

	public static void showExit() {
	}
	
	public static boolean hasExit(){
		return false;
	}

	/**
	 * Called after a successful show to rotate priority; with zero or one plugin there is nothing
	 * to reorder.
	 */
	private static void randomPluginList() {
		if (adPlugins.size() < 2)
			return;

		// For example, [A,B,C] swaps so adPlugins is empty and tempPlugins holds A, B and C. Each
		// round then moves one randomly chosen element back until tempPlugins is empty.
		if (adPlugins.size() > 2) {
			// swap the lists, then refill adPlugins in random order from the old one
			ArrayList<MadPlugin> plugins = adPlugins;
			adPlugins = tempPlugins;
			tempPlugins = plugins;

			Random random = new Random();
			while (!tempPlugins.isEmpty()) {
				int i = random.nextInt(tempPlugins.size());
				adPlugins.add(tempPlugins.get(i));
				tempPlugins.remove(i);
			}
		} else {
			// With exactly two plugins the pair is swapped every time, so the two networks
			// strictly alternate first place.
			MadPlugin plugin = adPlugins.get(0);
			adPlugins.set(0, adPlugins.get(1));
			adPlugins.set(1, plugin);
		}
	}

}
