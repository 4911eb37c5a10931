// Stands in for the SDK's banner ad; no ad network: it records whether it is shown.
package com.common.android.ads;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

public class BannerAds {

	private static final Map<Context, BannerAds> mInstances = new WeakHashMap<Context, BannerAds>();

	private boolean mDebugMode;
	private boolean mAutoShow;
	private boolean mLoaded;
	private boolean mShowing;

	// one per Activity
	public static BannerAds getInstance(Context context) {
		return mInstances.computeIfAbsent(context, c -> new BannerAds());
	}

	public void setDebugMode(boolean debug) {
		mDebugMode = debug;
	}

	public void setAutoShow(boolean autoShow) {
		mAutoShow = autoShow;
	}

	public void preload() {
		mLoaded = true;
	}

	public void show() {
		mShowing = true;
	}

	public void remove() {
		mShowing = false;
	}

	public boolean isShowing() {
		return mShowing;
	}
}
