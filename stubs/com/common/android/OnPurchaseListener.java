// Stands in for the SDK's purchase callback.
package com.common.android;

public interface OnPurchaseListener {
	void onPurchaseFinished(IapResult result, String sku);
}
