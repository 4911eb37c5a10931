package com.zalranex.android_make_snowcones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.app.iap.InAppBilling;
import com.wiyun.engine.nodes.Node;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start job: HomeActivity as Android starts it, up to the home menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startShowsTheMenuWithEveryCategorysIcons() {
		Game g = Game.start();
		for (String name : InAppBilling.getCategoryNamesFromXML())
			assertEquals(name, InAppBilling.getCategory(name).getCount(), BaseApplication.type_icons.get(name).size());
		assertTrue(HomeActivity.bgMuic.isPlaying());
		assertEquals(70, BaseApplication.AD_HEIGHT);
		// the logo (z 100) is gone; the menu holds start, shop, favourites, more games and settings
		for (Node child : g.layer().getChildren())
			assertFalse(child.getZOrder() == 100);
		assertEquals(5, ((Node) Game.get(g.layer(), "uiLayer")).getChildren().size());
	}
}
