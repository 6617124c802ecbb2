/*
 * Keeps the promotion list from the latest server response and fetches each entry's cover through
 * Picasso in the background, one at a time. Entries whose fetch succeeds are copied into
 * mLoadList. The show methods read mLoadList to start WelcomeActivity or ExitActivity, and call
 * Mad.showInterstitial when it is empty. onApplicationCreate must run before refresh or any show
 * method because it creates mLoadList, and onActivityCreate supplies the activity that starts each
 * screen.
 */
package com.daltetro.seed;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.daltetro.gm.utils.PluginUtils;
import com.daltetro.mad.Mad;
import com.daltetro.mm.business.protocol.resp.AppInfo;
import com.daltetro.mm.business.protocol.resp.InitResp;

import java.util.ArrayList;
import java.util.Random;

public class SeedManager {

	private static final String TAG="SeedManager";
	private static Application mApplication;
	private static Activity mActivity;
	/**
	 * mAppList is the latest promotion array and mLoadList holds the entries whose covers were
	 * fetched. requestCount counts successful fetches in the current chain, and startIndex is
	 * where that chain began.
	 */
	private static AppInfo[] mAppList;
	private static ArrayList<AppInfo> mLoadList;
	private static int requestCount;
	private static int startIndex;
	/** Counts refreshes; a request from an earlier refresh's chain sees another value and stops. */
	private static int chain;
	
	public static void onApplicationCreate(Application application){
		mApplication = application;
		mLoadList = new ArrayList<AppInfo>();
	}
	
	public static void onActivityCreate(Activity activity){
		mActivity = activity;
	}
	
	/**
	 * Two entries match only when the id, the cover URL and the download URL all agree. A null
	 * list holds nothing.
	 */
	private static boolean ExistInList(AppInfo app, AppInfo[] applist){
		boolean found = false;
		for (int i = 0; applist != null && i < applist.length; i++) {
			if(app.getId() == applist[i].getId() && app.getCoverUrl().equals(applist[i].getCoverUrl())
					&& app.getDownloadUrl().equals(applist[i].getDownloadUrl())){
				found = true;
				break;
			}
		}
		
		return found;
	}
	
	public static void refresh(InitResp info){
		if(info == null){
			Log.i(TAG, " =================== app list is null");
			return ;
		}
		
		// Pruning runs only once an earlier list exists. Entries missing from the new response are
		// dropped, walking backwards so that removals don't shift indexes not yet visited; a null
		// new list drops every entry.
		if(mAppList != null){
			for (int i = mLoadList.size() - 1; i >= 0 ; i--) {
				if(!ExistInList(mLoadList.get(i), info.getPromotionAppsList())){
					mLoadList.remove(i);
				}
			}
		}
		
		mAppList = info.getPromotionAppsList();
		chain++;
		
		if(mAppList != null && mAppList.length > 0 ){
			Random rand = new Random();
			// Example: with 4 apps and startIndex 2, the chain fetches indexes 2, 3, 0 and 1.
			startIndex = rand.nextInt(mAppList.length);
			
			requestCount = 0;
			startRequest(mAppList[startIndex]);
		}
	}
	
	private static void startRequest(final AppInfo info){
		final int myChain = chain;
		
		Picasso.with(mApplication).load(info.getCoverUrl()).fetch(new Callback() {			
			@Override
			public void onSuccess() {
				//if this appinfo is existed, add to download list
				if(myChain != chain || !ExistInList(info, mAppList)){
					Log.i(TAG, "have not find  ===== ");
					return;
				}
				
				// An entry kept from an earlier refresh is already in the list.
				if(!ExistInList(info, mLoadList.toArray(new AppInfo[0]))){
					mLoadList.add(info);
				}
				requestCount++;
				Log.i(TAG, "ADD IMAGE ============" + requestCount + info.getName());

				//if is end
				if(requestCount >= mAppList.length){
					Log.i(TAG, "HAVE LOAD ALL IMAGES ==========");
					return;
				}
				
				//delay 5 seconds
				PluginUtils.getHandler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if(myChain == chain)
							startRequest(mAppList[(startIndex + requestCount) % mAppList.length]);
					}
				}, 5 * 1000);
			}
			
			@Override
			public void onError() {
				// A failed fetch schedules nothing, so the chain ends and the remaining covers
				// wait for the next refresh.
				Log.i(TAG, "Failed to loading image: "+ info.getCoverUrl());
			}
		});
		
	}
	

	public static boolean showWelcomeActivity() {
		boolean ret = false;
		// The welcome screen takes the first loaded entry; with nothing loaded, the interstitial
		// is shown and false is returned.
		if(mLoadList.size() > 0){
			ret = true;
			// 启动自定义Activity
			Intent intent = new Intent(mApplication, WelcomeActivity.class);
			intent.putExtra("PLAY_URL", mLoadList.get(0).getCoverUrl());
			intent.putExtra("DOWNLOAD_URL", mLoadList.get(0).getDownloadUrl());
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			mActivity.startActivity(intent);
			mActivity.overridePendingTransition(0, 0);
		} 
		else {
			// 显示插屏广告
			Mad.showInterstitial("main", null);
		}
		// 返回：是否被自定义展示
		return ret;
	}

	public static boolean showExitActivity() {
		Log.i(TAG, "showExitActivity ==== " + mLoadList.size());
		Intent intent = new Intent(mApplication, ExitActivity.class);
		if(mLoadList.size() > 0){
			Random rr = new Random();
			int index = rr.nextInt(mLoadList.size()); // 不包括上限
			// Index 0 is skipped when possible: with 3 entries, a roll of 0 becomes 1; with 1
			// entry, (0+1)%1 gives 0 again.
			if(index == 0){
				index++; //don't play index 0;
				index = index % mLoadList.size();
			}
			Log.i(TAG, "SHOW EXIT INDEX:" + index);
			intent.putExtra("PLAY_URL", mLoadList.get(index).getCoverUrl());
			intent.putExtra("DOWNLOAD_URL", mLoadList.get(index).getDownloadUrl());

		} 
		else {
			// 显示插屏广告
			Mad.showInterstitial("main", null);
		}
		// ExitActivity starts in both branches; with nothing loaded it gets no extras and shows
		// its no-ad panel, after the interstitial call.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mActivity.startActivity(intent);
		mActivity.overridePendingTransition(0, 0);
		return true;
	}
	
	public static boolean showRateActivity(String msg){
		Intent intent = new Intent(mApplication, RateActivity.class);
		intent.putExtra("MSG", msg);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mActivity.startActivity(intent);
		mActivity.overridePendingTransition(0, 0);
		return true;
	}
}
