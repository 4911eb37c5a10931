// Stands in for the SDK's full-screen ad; no ad network: it closes right after it is shown.
package com.common.android.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.WeakHashMap;

public class InterstitialAds {

	private static final Map<Context, InterstitialAds> mInstances = new WeakHashMap<Context, InterstitialAds>();

	private boolean mLoaded;

	// one per Activity
	public static InterstitialAds getInstance(Context context) {
		return mInstances.computeIfAbsent(context, c -> new InterstitialAds());
	}

	public void preload() {
		mLoaded = true;
	}

	// reports closed on the main Looper, never from inside this call
	public void show(Runnable onClosed) {
		new Handler(Looper.getMainLooper()).post(onClosed);
	}
}
