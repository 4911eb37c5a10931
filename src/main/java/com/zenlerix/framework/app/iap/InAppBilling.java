/*
 * Holds the game's categories and packages and answers which items are free, which packages are
 * owned and whether ads show. The setup getInstance reads the category names, counts and free
 * counts from resources into a static map, maps each package but the last to the category names it
 * unlocks, and stores itself as the instance that every later static call uses. Owned SKUs are
 * kept only in memory: restore fills them from the store and a successful purchase adds one.
 * Category.isFree and AdSpritePositionManager read the result through isUnlocked and isShowADs.
 */
package com.zenlerix.framework.app.iap;

import android.app.Activity;
import android.content.res.Resources;

import com.common.android.IapResult;
import com.common.android.LaunchActivity;
import com.common.android.OnPurchaseListener;
import com.zalranex.android_make_snowcones.R;
import com.zenlerix.framework.app.base.BaseActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * The categories and the packages that unlock them. The last package is the full version: it
 * unlocks all and removes ads. Owned packages live in memory; restore rebuilds them.
 */
public class InAppBilling {
	private static InAppBilling sInstance;
	private static String[] sNames;
	private static HashMap<String, Category> sCategories = new HashMap<>();

	private Activity mActivity;
	private String[] mSkus;
	// categories each package (but the last) unlocks, by SKU
	private HashMap<String, List<String>> mUnlocks = new HashMap<>();
	private HashSet<String> mOwned = new HashSet<>();

	public static InAppBilling getInstance(Activity activity, Class<?> stringArrayClass, String[] skus) {
		InAppBilling b = new InAppBilling();
		b.mActivity = activity;
		b.mSkus = skus;
		Resources res = activity.getResources();
		for (int i = 0; i < skus.length - 1; i++) {
			// The resource name is the text after the SKU's last dot, e.g. "com.app.pkg_toppings"
			// gives "pkg_toppings", read as a static int field of stringArrayClass; a missing
			// field ends in a RuntimeException.
			String part = skus[i].substring(skus[i].lastIndexOf('.') + 1);
			try {
				b.mUnlocks.put(skus[i], Arrays.asList(res.getStringArray(stringArrayClass.getField(part).getInt(null))));
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		}
		// The three arrays are read by the same index, so category_counts and category_free need
		// at least as many entries as category_names.
		sNames = res.getStringArray(R.array.category_names);
		int[] counts = res.getIntArray(R.array.category_counts);
		int[] free = res.getIntArray(R.array.category_free);
		// Cleared so a second setup replaces the categories rather than mixing with them.
		sCategories.clear();
		for (int i = 0; i < sNames.length; i++)
			sCategories.put(sNames[i], new Category(sNames[i], counts[i], free[i]));
		sInstance = b;
		return b;
	}

	public static InAppBilling getInstance() {
		return sInstance;
	}

	public static String[] getCategoryNamesFromXML() {
		return sNames;
	}

	public static Category getCategory(String name) {
		return sCategories.get(name);
	}

	public static boolean isShowADs() {
		// Ads show until billing is set up and while the last SKU, the full version, is not owned.
		return sInstance == null || !sInstance.mOwned.contains(sInstance.mSkus[sInstance.mSkus.length - 1]);
	}

	/** True when an owned package unlocks the category. */
	boolean isUnlocked(String category) {
		// The full version unlocks every category; any other owned package unlocks only the
		// categories listed for it.
		String full = mSkus[mSkus.length - 1];
		for (String sku : mOwned)
			if (sku.equals(full) || (mUnlocks.containsKey(sku) && mUnlocks.get(sku).contains(category)))
				return true;
		return false;
	}

	public boolean isPackageAvailable(int index) {
		// index counts in the same SKU order that purchase uses.
		return !mOwned.contains(mSkus[index]);
	}

	/** Records the packages the store says are owned. */
	public void restore(boolean debug) {
		mOwned.clear();
		// The store's list replaces the in-memory set; the activity must be a LaunchActivity for
		// this cast.
		mOwned.addAll(((LaunchActivity) mActivity).queryOwnedSkus());
		BaseActivity.restoreFinish = true;
	}

	public void purchase(int index) {
		((LaunchActivity) mActivity).purchase(mSkus[index], new OnPurchaseListener() {
			@Override
			public void onPurchaseFinished(IapResult result, String sku) {
				// Only a successful result records the SKU; a failed or cancelled purchase changes
				// nothing.
				if (result.isSuccess())
					mOwned.add(sku);
			}
		});
	}
}
