// Stands in for the SDK's base activity with in-app billing; no store: purchases answer unpaid
// unless a test recorded the SKU as owned.
package com.common.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public abstract class LaunchActivity extends Activity {

	// owned only through a test's own recordOwnedForTest
	private static final List<String> mOwned = new ArrayList<String>();

	private boolean mDebugMode;
	private int mPlatformCode;
	private String mPublicKey;
	private OnSetupListener mSetupListener;

	public abstract int getPlatformCode();

	public abstract boolean getDebugMode();

	public abstract boolean enableEvent();

	protected void init_RateUs() {
	}

	public void setDebugMode(boolean debug) {
		mDebugMode = debug;
	}

	public void setPlatformCode(int code) {
		mPlatformCode = code;
	}

	public void setPublicKey(String key) {
		mPublicKey = key;
	}

	public void setSetupBillingListener(OnSetupListener listener) {
		mSetupListener = listener;
	}

	// Setup succeeds; reported on the main Looper, after onCreate
	public void onStartSetupBilling() {
		final OnSetupListener l = mSetupListener;
		if (l != null)
			new Handler(Looper.getMainLooper()).post(() -> l.onIabSetupFinished(new IapResult(true)));
	}

	public void purchase(String sku, OnPurchaseListener listener) {
		listener.onPurchaseFinished(new IapResult(mOwned.contains(sku)), sku);
	}

	public List<String> queryOwnedSkus() {
		return new ArrayList<String>(mOwned);
	}

	public static void recordOwnedForTest(String sku) {
		if (!mOwned.contains(sku))
			mOwned.add(sku);
	}

	public static void clearOwnedForTest() {
		mOwned.clear();
	}
}
