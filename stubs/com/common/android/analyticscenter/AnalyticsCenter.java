// Stands in for the SDK's analytics; it keeps the session state and sends nothing.
package com.common.android.analyticscenter;

import android.app.Activity;

public class AnalyticsCenter {

	private static final AnalyticsCenter mInstance = new AnalyticsCenter();

	private boolean mDebugMode;
	private boolean mSessionStarted;
	private int mAppType;

	public static AnalyticsCenter getInstace() {
		return mInstance;
	}

	public void setDebugMode(boolean debug) {
		mDebugMode = debug;
	}

	public void startSession(Activity activity, int appType) {
		mSessionStarted = true;
		mAppType = appType;
	}
}
