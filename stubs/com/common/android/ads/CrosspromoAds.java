// Stands in for the SDK's cross-promotion ad; no ad network: it closes right after it is shown.
package com.common.android.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.WeakHashMap;

public class CrosspromoAds {

	private static final Map<Context, CrosspromoAds> mInstances = new WeakHashMap<Context, CrosspromoAds>();

	private boolean mDebugMode;
	private boolean mLoaded;

	// one per Activity
	public static CrosspromoAds getInstance(Context context) {
		return mInstances.computeIfAbsent(context, c -> new CrosspromoAds());
	}

	public void setDebugMode(boolean debug) {
		mDebugMode = debug;
	}

	public void preload() {
		mLoaded = true;
	}

	// reports closed on the main Looper, never from inside this call
	public void show(Runnable onClosed) {
		new Handler(Looper.getMainLooper()).post(onClosed);
	}
}
