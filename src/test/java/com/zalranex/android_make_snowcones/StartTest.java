package com.zalranex.android_make_snowcones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;

import com.zenlerix.framework.app.base.BaseActivity;
import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.app.iap.InAppBilling;
import com.zenlerix.framework.scene.HomeScene;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** The start job: HomeActivity as Android starts it, up to the home menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startShowsTheMenuWithEveryCategorysIcons() {
		Game g = Game.start();
		for (String name : InAppBilling.getCategoryNamesFromXML())
			assertEquals(name, InAppBilling.getCategory(name).getCount(), BaseApplication.type_icons.get(name).size());
		assertTrue(HomeActivity.bgMusic.isPlaying());
		assertEquals(70, BaseApplication.AD_HEIGHT);
		// the logo (z 100) is gone; the menu holds start, shop, favourites, more games and settings
		for (Node child : g.layer().getChildren())
			assertFalse(child.getZOrder() == 100);
		assertEquals(5, ((Node) Game.get(g.layer(), "uiLayer")).getChildren().size());
	}

	@Test // started again in the same process, after favourites were left open: only the new home scene
	public void relaunchListsOnlyTheNewHomeScene() {
		Game g = Game.start();
		g.touch(340, 740);
		g.controller.pause().stop().destroy();
		Game.launch();
		assertEquals(Arrays.asList(BaseActivity.currentScene), BaseActivity.scenes);
		assertTrue(BaseActivity.currentScene instanceof HomeScene);
	}

	@Test // a landscape activity made again in the same process keeps the landscape base size
	public void landscapeRecreateKeepsTheBaseSize() {
		Game.start().controller.pause().stop().destroy();
		for (int i = 0; i < 2; i++) {
			ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class);
			c.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			c.create();
			assertEquals("run " + i, 800, Director.getInstance().getWindowSize().width, 0);
			c.destroy();
		}
	}
}
