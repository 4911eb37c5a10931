package com.zenlerix.framework.app.iap;

/** A category of items: the first ones are free, the rest unlock with a package. */
public class Category {
	private String mName;
	private int mCount, mFree;

	Category(String name, int count, int free) {
		mName = name;
		mCount = count;
		mFree = free;
	}

	public int getCount() {
		return mCount;
	}

	public boolean isFree(int index) {
		return index < mFree || InAppBilling.getInstance().isUnlocked(mName);
	}
}
