// Stands in for the SDK's push registration; it keeps its state and contacts no server.
package com.common.android.gcm;

import android.content.Context;

public class GCMInstance {

	private final Context mContext;
	private final String mSenderId;
	private final Class<?> mTargetClass;
	private boolean mRegistered;

	public GCMInstance(Context context, String senderId, Class<?> targetClass) {
		mContext = context;
		mSenderId = senderId;
		mTargetClass = targetClass;
	}

	public void registerGCM() {
		mRegistered = true;
	}

	public void onDestory() {
		mRegistered = false;
	}
}
