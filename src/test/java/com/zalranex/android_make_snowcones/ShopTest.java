package com.zalranex.android_make_snowcones;

import static org.junit.Assert.*;

import com.common.android.LaunchActivity;
import com.common.android.ads.BannerAds;
import com.wiyun.engine.nodes.Button;
import com.zalranex.android_make_snowcones_layer.ShopLayer;
import com.zenlerix.framework.app.base.BaseActivity;
import com.zenlerix.framework.app.iap.InAppBilling;
import com.zenlerix.framework.scene.*;
import com.zenlerix.framework.widget.MKScrollView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	static boolean free(String c, int i) {
		return InAppBilling.getCategory(c).isFree(i);
	}

	static InAppBilling b() {
		return InAppBilling.getInstance();
	}

	static void own(Game g, int i) {
		LaunchActivity.recordOwnedForTest(g.activity.getResources().getStringArray(R.array.showPacakgeNames)[i]);
	}

	// opens the shop from home and taps package i; returns the shop's buttons
	static List<Button> tap(Game g, int i) {
		g.touch(420, 740);
		g.touch(240, 640 - 100 * i);
		return ((MKScrollView) g.layer().getChildren().get(1)).nodeCache;
	}

	@Test // job 1: categories, packages, ads; billing setup restores the owned
	public void billingKnowsCategoriesAndRestoresOwned() {
		Game g = Game.start();
		assertArrayEquals(new String[] { "cups", "shape", "candy", "syrup", "fruit", "spoons", "extras", "backgrounds" },
				InAppBilling.getCategoryNamesFromXML());
		assertTrue(b().isPackageAvailable(1) && InAppBilling.isShowADs());
		own(g, 1);
		g.controller.recreate();
		g.until(() -> !b().isPackageAvailable(1), 5);
		assertTrue(b().isPackageAvailable(0) && free("shape", 7) && InAppBilling.isShowADs());
	}

	@Test // job 2: four packages; an unpaid tap changes nothing; back button and Back key leave
	public void shopUnpaidTapKeepsLocksAndBackLeaves() {
		Game g = Game.start();
		List<Button> l = tap(g, 0);
		assertTrue(g.layer() instanceof ShopLayer);
		assertEquals(4, l.size());
		for (Button x : l)
			assertTrue(x.isEnabled());
		assertFalse(free("cups", 6) || !b().isPackageAvailable(0));
		g.touch(60, 740);
		assertTrue(BaseActivity.currentScene instanceof HomeScene);
		g.touch(420, 740);
		g.back();
		assertTrue(BaseActivity.currentScene instanceof HomeScene);
		assertEquals(1, BaseActivity.scenes.size());
	}

	@Test // job 3: the full version bought frees every item, and start enters the game with no ads
	public void fullVersionBoughtUnlocksAllAndRemovesAds() {
		Game g = Game.start();
		own(g, 3);
		assertFalse(tap(g, 3).get(3).isEnabled());
		for (String c : InAppBilling.getCategoryNamesFromXML())
			assertTrue(free(c, InAppBilling.getCategory(c).getCount() - 1));
		g.back();
		g.touch(240, 250);
		assertTrue(BaseActivity.currentScene instanceof GameScene);
		assertFalse(BannerAds.getInstance(g.activity).isShowing());
	}

	@Test // rules: free and locked items of one category; a package frees only its own categories
	public void packageFreesOnlyItsCategories() {
		Game g = Game.start();
		assertTrue(free("cups", 5) && !free("cups", 6));
		own(g, 0);
		List<Button> l = tap(g, 0);
		assertTrue(free("cups", 35) && InAppBilling.isShowADs() && l.get(1).isEnabled() && l.get(3).isEnabled());
		assertFalse(free("shape", 2) || free("candy", 4) || l.get(0).isEnabled());
	}
}
