package com.zalranex.android_make_snowcones_mopub;

import com.common.android.ads.InterstitialAds;
import com.zalranex.android_make_snowcones.HomeActivity;
import com.zenlerix.framework.layers.BaseLayer;

/** Shows the full-screen ad once it is entered; when the ad closes, the callback or a pop goes on. */
public class MopubLoadingLayer extends BaseLayer {
	public static boolean isShowedLayer = false;
	private MopubDoneInterface mCallback;
	private boolean mShown;

	public MopubLoadingLayer(boolean isEnterGame, int tag) {
		setTag(tag);
	}

	public void setMopubDoneCallback(MopubDoneInterface callback) {
		mCallback = callback;
	}

	@Override
	public void resume(boolean isResume) {
		super.resume(isResume);
		if (mShown)
			return;
		mShown = true;
		InterstitialAds.getInstance(context).show(new Runnable() {
			@Override
			public void run() {
				if (mCallback != null)
					mCallback.mopubDone();
				else
					HomeActivity.popScene();
			}
		});
	}

	// Back waits for the ad to close
	@Override
	public boolean onBack() {
		return true;
	}
}
