/*
 * Starts the Cocos2d-x game activity and sets up MkSDK when it is created, then stores the SDK's
 * platform code in a static field that any code can read. The order in onCreate is superclass
 * setup first, then SDK initialisation, then preProcess, then saving the platform code.
 */
package com.renlebex.summersnowcone;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.common.android.utils.MkSDK;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initSDK();

		// preProcess runs only after initSDK has configured the SDK.
		MkSDK.getInstance().preProcess(this);

		setAndroidPlatformCode(MkSDK.getPlatformCode(this));


	}

	private void initSDK() {
		MkSDK.init(new MkSDK.Builder(this.getApplicationContext())
				.setApplication(this.getApplication())
				.appPlatform(2)
				.appStoreCode(MkSDK.getPlatformCode(this))
				.checkNetwork(true)
				.needShowNetwrokCheckingProgress(false)
				.debugMode(MkSDK.getDebugMode(this))
				.needDataSync(false)
				.enableRemoteConfig(true)
				.enableAdsEvent(false)
				.needIAP(true)
		);
	}

	/**
	 * Shared by all instances, and stays 0 until onCreate sets it.
	 */
	static int androidPlatform;
	public static void setAndroidPlatformCode(int value){
		androidPlatform = value;
	}
	public static int getAndroidPlatformCode(){
		return androidPlatform;
	}

	@Override
	public int getPlatformCode() {
		try {
			ApplicationInfo info = getPackageManager().getApplicationInfo(
					getPackageName(), PackageManager.GET_META_DATA);
			// Reads the integer manifest meta-data "PlatformCode", and a missing key gives 0.
			return info.metaData.getInt("PlatformCode");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// default platform code when the package info is unavailable
		return 32;
	}

	@Override
	public boolean enableEvent() {
		// getDebugMode here always returns false, so events are always enabled.
		return !getDebugMode();
	}

	@Override
	public boolean getDebugMode() {
		return false;
	}

}
