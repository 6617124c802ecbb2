/*
 * Forwards billing, ad and rating results to Unity by sending string messages to named scene
 * objects. The login, logout, exit-confirm and USB callbacks do nothing. Two-part payloads are
 * joined with '#', so the receiving Unity script must split on it.
 */
package com.daltetro.gm.support.unity;

import com.daltetro.gm.support.SupportInterface;
import com.daltetro.gm.utils.LogUtils;
import com.unity3d.player.UnityPlayer;

public class PayListener4Unity3D implements SupportInterface{

	private static final String TAG = "PayListener4Unity3D";
	
	public PayListener4Unity3D() {
	}

	@Override
	public void onResult(boolean success, String iapId, int physicId) {
		LogUtils.d(TAG,"onResult = "+success+", "+physicId);
		if(success){
			// Success and failure both send the same payload and differ only in the method name;
			// for example iapId "gold100" and physicId 3 send "gold100#3".
			UnityPlayer.UnitySendMessage("UDKStub", "OnBillingSuccess", iapId+"#"+physicId);
		} else {
			UnityPlayer.UnitySendMessage("UDKStub", "OnBillingFailed", iapId+"#"+physicId);
		}
	}

	@Override
	public void onLogin(boolean success, int userInfo) {
	}

	@Override
	public void onLogout() {
	}

	@Override
	public void onApplicaitonExitConfirm(boolean exitSuccessfully) {
	}

	@Override
	public void onAdClosed(String adType, String adPage) {
		UnityPlayer.UnitySendMessage("UDKStub", "OnVideoClosed", adType+"#"+adPage);
	}

	@Override
	public void onAdRewarded(String adType, String adPage) {
		UnityPlayer.UnitySendMessage("UDKStub", "OnVideoRewarded", adType+"#"+adPage);
	}

	@Override
	public void onRate5Stars() {
		UnityPlayer.UnitySendMessage("UDKStub", "OnRate5Stars", "ok");
	}

	@Override
	public void onExchangeCode(String result) {
		// Unlike the other callbacks, this targets a different object, "ViewPrimary(Clone)", and
		// passes the result string unchanged.
		UnityPlayer.UnitySendMessage("ViewPrimary(Clone)", "onExchangeCode", result);
	}

	@Override
	public void onUsbDeviceConnected(String devName) {
	}

}
