// Stands in for the SDK's set-up entry point; it keeps the settings and reads the manifest.
package com.common.android.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MkSDK {

	private static final MkSDK mInstance = new MkSDK();

	private Builder mBuilder;
	private Activity mActivity;

	public static MkSDK getInstance() {
		return mInstance;
	}

	public static void init(Builder builder) {
		mInstance.mBuilder = builder;
	}

	public void preProcess(Activity activity) {
		mActivity = activity;
	}

	// manifest meta-data "PlatformCode", 0 when absent
	public static int getPlatformCode(Context context) {
		Bundle data = metaData(context);
		return data == null ? 0 : data.getInt("PlatformCode");
	}

	// manifest meta-data "DebugMode", false when absent
	public static boolean getDebugMode(Context context) {
		Bundle data = metaData(context);
		return data != null && data.getBoolean("DebugMode");
	}

	private static Bundle metaData(Context context) {
		try {
			return context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static class Builder {
		private final Context mContext;
		private Application mApplication;
		private int mAppPlatform, mAppStoreCode;
		private boolean mCheckNetwork, mNetworkProgress, mDebugMode, mDataSync, mRemoteConfig, mAdsEvent, mIAP;

		public Builder(Context context) {
			mContext = context;
		}

		public Builder setApplication(Application application) {
			mApplication = application;
			return this;
		}

		public Builder appPlatform(int platform) {
			mAppPlatform = platform;
			return this;
		}

		public Builder appStoreCode(int code) {
			mAppStoreCode = code;
			return this;
		}

		public Builder checkNetwork(boolean b) {
			mCheckNetwork = b;
			return this;
		}

		public Builder needShowNetwrokCheckingProgress(boolean b) {
			mNetworkProgress = b;
			return this;
		}

		public Builder debugMode(boolean b) {
			mDebugMode = b;
			return this;
		}

		public Builder needDataSync(boolean b) {
			mDataSync = b;
			return this;
		}

		public Builder enableRemoteConfig(boolean b) {
			mRemoteConfig = b;
			return this;
		}

		public Builder enableAdsEvent(boolean b) {
			mAdsEvent = b;
			return this;
		}

		public Builder needIAP(boolean b) {
			mIAP = b;
			return this;
		}
	}
}
