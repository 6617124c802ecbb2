package com.daltetro.gm.support;

/**
 * Callbacks from the SDK to the game. PayManager registers one implementation per platform with
 * SupportManager.
 */
public interface SupportInterface {
	void onResult(boolean success, String iapId, int physicId);

	void onLogin(boolean success, int userInfo);

	void onLogout();

	void onApplicaitonExitConfirm(boolean exitSuccessfully);

	void onAdClosed(String adType, String adPage);

	void onAdRewarded(String adType, String adPage);

	void onRate5Stars();

	void onExchangeCode(String result);

	void onUsbDeviceConnected(String devName);
}
