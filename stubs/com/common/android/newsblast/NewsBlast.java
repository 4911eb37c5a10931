// Stands in for the SDK's news pop-ups; it keeps its state and fetches nothing.
package com.common.android.newsblast;

import android.app.Activity;

public class NewsBlast {

	private final Activity mActivity;
	private final int mPlatform;
	private NewsBlastListener mListener;
	private int mRuns;
	private boolean mPaused;

	public NewsBlast(Activity activity, int platform) {
		mActivity = activity;
		mPlatform = platform;
	}

	public void registerListener(NewsBlastListener listener) {
		mListener = listener;
	}

	public void doNewsBalst() {
		mRuns++;
	}

	public void doNewsBlast_always() {
		mRuns++;
	}

	public void breakOff() {
		mPaused = true;
	}

	public void continueNews() {
		mPaused = false;
	}
}
