package com.zalranex.android_make_snowcones;

import static org.junit.Assert.*;

import com.wiyun.engine.nodes.*;
import com.zalranex.android_make_snowcones_layer.*;
import com.zalranex.android_make_snowcones_mopub.MopubLoadingLayer;
import com.zenlerix.framework.layers.StepLayer;
import com.zenlerix.framework.widget.MKScrollView;
import java.util.List;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DecorationTest {
	Game g;
	DecorationLayer d;

	// start, ad, then the step hands cup 2, shape 3 on as Step5
	@Before
	public void open() {
		g = Game.start();
		g.touch(240, 250);
		g.until(() -> g.layer() instanceof OperateLayer, 5);
		Game.<StepLayer>get(g.layer(), "mStep").OperateEndToDecoration(new DecorationLayer(2, 3));
		d = (DecorationLayer) g.layer();
	}

	void pick(int c, int... i) {
		g.touch(27 + 80 * c, 722);
		for (int n : i)
			g.touch(67 + 115 * (n % 4), 594 - 141 * (n / 4));
	}

	<T extends Node> T f(String s) {
		return Game.get(d, s);
	}

	int n(String s) {
		return f(s).getChildren().size();
	}

	String tex(String s) {
		return this.<Sprite>f(s).getTexture().getPath();
	}

	String lv(int i) {
		return ((Sprite) this.<MKScrollView>f("mListView").nodeCache.get(i).getChildren().get(0)).getTexture().getPath().substring(19);
	}

	boolean on() {
		return f("btnNext").isEnabled() && f("btnReset").isEnabled() && !f("gridviewBg").isVisible();
	}

	// a tap highlights a category, opens its icons, paid ones locked; again closes
	@Test
	public void categories() {
		pick(0);
		MKScrollView gv = f("mGridView");
		assertTrue(gv.isVisible() && !on() && !gv.nodeCache.get(3).getChild(1).isVisible()
				&& gv.nodeCache.get(4).getChild(1).isVisible());
		assertEquals("candy_h.png", lv(0));
		pick(1);
		assertEquals("candy.png flavor_h.png", lv(0) + " " + lv(1));
		assertSame(SnowConeApplication.type_icons.get("syrup").get(5), ((Sprite) gv.nodeCache.get(5).getChildren().get(1)).getTexture());
		pick(1);
		assertTrue(!gv.isVisible() && on() && lv(1).equals("flavor.png"));
	}

	// candy, fruit add; a background swaps; drags stay inside; a lock opens the shop
	@Test
	public void items() {
		pick(0, 1);
		pick(2, 0);
		assertEquals(3, n("eatSpriteContainer"));
		pick(4, 2);
		pick(5, 1);
		assertTrue(tex("background").endsWith("backgrounds1.jpg"));
		g.drag(360, 530, 0, 800);
		Node e = f("extrasSprite");
		assertEquals("70.0 535.0", e.getPositionX() + " " + e.getPositionY());
		pick(3, 7);
		assertTrue(g.layer() instanceof ShopLayer);
		g.back();
		assertSame(d, g.layer());
	}

	// a drag paints while daubing and running
	@Test
	public void syrup() {
		pick(1, 2);
		Node s = f("ds");
		assertSame(f("eatSpriteContainer"), s.getParent());
		for (int i = 0, k = 0; i < 4; i++, k = s.getChildren().size()) {
			if (i == 1)
				g.controller.pause();
			if (i == 2)
				g.controller.resume();
			if (i == 3)
				pick(0, 0);
			g.drag(150, 320, 340, 320);
			assertEquals(i % 2 == 0, s.getChildren().size() > k);
		}
	}

	// reset, above the banner, asks; OK clears the picks
	@Test
	public void reset() {
		for (int i = 0; i < 6; i++)
			pick(i, 2);
		g.touch(445, 39 + 70);
		g.touch(160, 310);
		assertEquals(List.of(f("shapeSprite")), f("eatSpriteContainer").getChildren());
		assertTrue(tex("background").endsWith("default_bg.jpg"));
		assertFalse(f("spoonsSprite").isVisible() || f("extrasSprite").isVisible());
	}

	// the start showed the ad: the eat screen at once, in the scene
	@Test
	public void next() {
		g.touch(430, 360);
		assertTrue(g.layer() instanceof EatLayer && g.layer().getParent() == d.getParent());
	}

	// no ad shown yet: the ad, then the eat screen
	@Test
	public void nextWithAd() {
		MopubLoadingLayer.isShowedLayer = false;
		g.touch(430, 360);
		assertTrue(MopubLoadingLayer.isShowedLayer && g.layer() == d);
		g.until(() -> g.layer() instanceof EatLayer, 1);
	}

	@Test
	public void backRestarts() {
		g.back();
		g.touch(160, 310);
		assertTrue(g.layer() instanceof HomeLayer);
	}

	// a locked item adds nothing; a 2nd spoon swaps; syrup 1 makes e56844 ffbf19
	@Test
	public void rules() {
		pick(0, 5);
		g.back();
		assertEquals(1, n("eatSpriteContainer"));
		pick(3, 0);
		pick(3, 1);
		assertEquals(1, n("baseL"));
		assertTrue(tex("spoonsSprite").endsWith("s1.png"));
		pick(1, 1);
		assertEquals(0xffffbf19, this.<Sprite>f("ds").getTexture().getBitmap().getPixel(110, 110));
	}
}
