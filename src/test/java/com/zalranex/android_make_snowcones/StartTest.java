package com.zalranex.android_make_snowcones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalranex.android_make_snowcones_layer.HomeLayer;
import com.zenlerix.framework.app.base.BaseActivity;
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
		HomeLayer home = (HomeLayer) BaseActivity.currentScene.getCurrentLayer();
		g.until(() -> BaseApplication.type_icons.size() == InAppBilling.getCategoryNamesFromXML().length, 5);
		g.advance(2.1f);
		for (String name : InAppBilling.getCategoryNamesFromXML())
			assertFalse(name, BaseApplication.type_icons.get(name).isEmpty());
		assertTrue(HomeActivity.bgMuic.isPlaying());
		assertEquals(70, BaseApplication.AD_HEIGHT);
		// the logo (z 100) is gone and the menu shows
		for (Node child : home.getChildren())
			assertFalse(child.getZOrder() == 100);
		assertTrue(home.getChildren().stream().anyMatch(n -> n.isVisible() && n.getChildren().size() >= 5));
	}
}
