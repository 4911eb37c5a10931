// Stands in for the SDK's billing result.
package com.common.android;

public class IapResult {

	private final boolean mSuccess;

	public IapResult(boolean success) {
		mSuccess = success;
	}

	public boolean isSuccess() {
		return mSuccess;
	}
}
