/*
 * Plays the making steps through Game: the start tap, Step1's lid, tilt and machine button,
 * Step2's cup list, Step3's ladling, Step4's shape grid leading to decoration, the restart dialog
 * on Back, and moves that must not advance a step. play() starts a fresh game and adds a shadow
 * accelerometer before the start tap; pour() and toStep3() build on it, so later tests replay the
 * earlier steps. The current step is read from the operate layer's mStep field and the queued one
 * from mNext.
 */
package com.zalranex.android_make_snowcones;

import static com.zalranex.android_make_snowcones.Game.get;
import static com.zenlerix.framework.app.base.BaseActivity.currentScene;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.*;
import android.media.MediaPlayer;

import com.common.android.ads.BannerAds;
import com.wiyun.engine.nodes.*;
import com.zalranex.android_make_snowcones_layer.*;
import com.zalranex.android_make_snowcones_step.*;
import com.zenlerix.framework.scene.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

/** Issue 4: start, Step1 to Step5, the scroll views. */
@RunWith(RobolectricTestRunner.class)
public class StepsTest {
	Game g;
	ShadowSensorManager sm;
	/**
	 * Added to the sensor manager in play(), before the start tap, so Step1 can register a
	 * listener for it.
	 */
	Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

	void play() {
		g = Game.start();
		sm = shadowOf(g.activity.getSystemService(SensorManager.class));
		sm.addSensor(acc);
		g.touch(240, 250);
		g.advance(0.3f);
	}

	// Step1 as played: lid opened, device tilted, lid closed, machine button
	Step1 pour() {
		Step1 s = step();
		Node lid = get(s, "lidSprite"), bag = get(s, "bagSprite"), m = get(s, "machineSprite");
		// A 50-unit leftward drag opens the lid; rulesOfTheSteps shows that a 30-unit drag is not
		// enough.
		g.drag(330, 530, 280, 530);
		g.advance(2);
		assertTrue(lid.getRotation() == -180 && bag.getPositionX() == 400 && m.getPositionY() == 200);
		// Each x reading is resent until the tilt handler's degree equals x × 20, that is 20, 40
		// and 70.
		for (float x : new float[] { 1, 2, 3.5f })
			g.until(() -> {
				sm.sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, new float[] { x, 0, 0 }).build());
				return (int) get(get(s, "tiltHandler"), "degree") == x * 20;
			}, 5);
		g.advance(3);
		assertTrue(bag.getRotation() == -60 && bag.getPositionX() == 600 && m.getPositionY() == 350 && has(s, "rightgyrate"));
		// Dragging back 50 units closes the lid; 254,464 is then the machine button.
		g.drag(280, 530, 330, 530);
		g.advance(1.1f);
		assertTrue(lid.getRotation() == 0 && has(s, "hand"));
		g.touch(254, 464);
		g.advance(2);
		return s;
	}

	Step3 toStep3() {
		pour();
		// The first tap moves to Step2 and the second to Step3 with the default cup.
		g.touch(430, 400);
		g.touch(430, 400);
		return step();
	}

	void ladle(Step3 s, float x, float y) {
		// Starts from wherever the ladle stands now, so successive calls chain.
		g.drag(s.ladleSprite.getPositionX(), s.ladleSprite.getPositionY(), x, y);
	}

	OperateLayer op() {
		return (OperateLayer) g.layer();
	}

	<T> T step() {
		// Unchecked read; the caller's assignment chooses the step type.
		return get(op(), "mStep");
	}

	static String tex(Object n) {
		return ((Sprite) n).getTexture().getPath();
	}

	static boolean has(Node p, String name) {
		// Every child must be a Sprite, or tex throws ClassCastException.
		return p.getChildren().stream().anyMatch(n -> tex(n).contains(name));
	}

	static boolean on(Object sound, Class<?> c) {
		return ((MediaPlayer) get(sound, "mPlayer")).isPlaying() && c.isInstance(currentScene);
	}

	void tap(Node n) {
		// Converts the node's centre to world coordinates and touches there.
		var p = n.convertToWorldSpace(n.getWidth() / 2, n.getHeight() / 2);
		g.touch(p.x, p.y);
	}

	@Test
	public void start() {
		g = Game.start();
		Object snd = get(g.layer(), "sound");
		g.touch(240, 250);
		// The start sound plays at once on the home scene and goes on after 0.3 s in the game
		// scene.
		assertTrue(on(snd, HomeScene.class));
		g.advance(0.3f);
		Node b = get(op(), "btn_next");
		assertTrue(on(snd, GameScene.class) && step() instanceof Step1 && BannerAds.getInstance(g.activity).isShowing());
		assertTrue(tex(op().getChildren().get(0)).endsWith("ui02_default_bg.jpg") && !b.isVisible() && b.getPositionX() == 430);
	}

	@Test
	public void step1() {
		play();
		assertTrue(has(pour(), "crushice") && get(op(), "mNext") instanceof Step2);
	}

	@Test
	public void nextButton() {
		play();
		Step1 s = pour();
		Node b = get(op(), "btn_next");
		SensorEventListener h = get(s, "tiltHandler");
		// Pause unregisters the tilt listener and resume registers it again.
		g.controller.pause();
		assertTrue(b.isVisible() && !sm.hasListener(h));
		g.controller.resume();
		assertTrue(sm.hasListener(h));
		g.touch(430, 400);
		// The next tap swaps steps: the old one is detached, the new one added to the operate
		// layer, and the next button hides.
		assertTrue(on(op().nextSound, GameScene.class) && s.getParent() == null && ((Node) step()).getParent() == op() && !b.isVisible());
	}

	@Test
	public void step2() {
		play();
		pour();
		g.touch(430, 400);
		Step2 s = step();
		var l = s.mListView;
		// The cup list scrolls in from an offset and settles at 0 after 1.6 s: 36 cups, cup 5 free
		// with one child, cup 6 showing a lock.
		assertTrue(l.getOffsetX() > 0);
		g.advance(1.6f);
		var c = l.nodeCache;
		assertTrue(l.getOffsetX() == 0 && c.size() == 36 && c.get(5).getChildren().size() == 1 && has(c.get(6), "lock"));
		g.drag(440, 680, 40, 680);
		tap(c.get(5));
		assertTrue(tex(s.plateSprite).endsWith("cups5.png") && s.plateSprite.getRotation() > 0);
		// Locked cup 6 opens the shop; Back returns to the same step, and the earlier choice of
		// cup 5 reaches Step3 as plateIndex.
		tap(c.get(6));
		assertTrue(on(get(s, "selectSound"), ShopScene.class));
		g.back();
		assertTrue(step() == s);
		g.touch(430, 400);
		assertEquals(5, ((Step3) step()).plateIndex);
	}

	@Test
	public void step3() {
		play();
		Step3 s = toStep3();
		ladle(s, 240, 800);
		// Dragging to y 800 is clamped to 710.
		assertEquals(710, s.ladleSprite.getPositionY(), 0);
		// Three scoops: each at y 650 fills the ladle and box_in shows until the third, and each
		// drop at 300 advances the interior image 1, 2, 3.
		for (int i = 1; i < 4; i++) {
			ladle(s, 240, 650);
			assertTrue(tex(s.ladleSprite).endsWith("shovel3.png") && s.box_in.isVisible() == i < 3);
			ladle(s, 240, 300);
			assertTrue(tex(s.plate_in).endsWith("interior" + i + ".png") && tex(s.ladleSprite).endsWith("shovel.png"));
		}
		// Without a cup chosen plateIndex stays 0, and after three scoops Step4 is queued.
		assertTrue(s.plateIndex == 0 && s.plate_in.isVisible() && get(op(), "mNext") instanceof Step4);
	}

	@Test
	public void step4and5() {
		play();
		Step3 s = toStep3();
		for (int i = 0; i < 6; i++)
			ladle(s, 240, i % 2 == 0 ? 650 : 300);
		g.touch(430, 400);
		var c = ((Step4) step()).shapeGridView.nodeCache;
		// Child 1 is hidden on shapes 0 and 1 and shown on 2 to 7; shapes 0 and 1 share a row and
		// 2 lies below.
		for (int i = 0; i < 8; i++)
			assertEquals(i > 1, c.get(i).getChild(1).isVisible());
		assertTrue(c.get(0).getPositionY() == c.get(1).getPositionY() && c.get(2).getPositionY() < c.get(0).getPositionY());
		// Locked shape 2 opens the shop; free shape 1 moves to the decoration layer, detaching the
		// operate layer and passing the shape index.
		tap(c.get(2));
		assertTrue(currentScene instanceof ShopScene);
		g.back();
		OperateLayer o = op();
		tap(c.get(1));
		DecorationLayer d = (DecorationLayer) g.layer();
		assertTrue(o.getParent() == null && get(d, "gameScene") == currentScene && d.shapeIndex == 1);
	}

	@Test
	public void backAsksToRestart() {
		play();
		// Round 0 taps dialog child 3 and stays in the game; round 1 taps child 2 and leaves it,
		// so the start tap at 240,250 must enter again.
		for (int i = 0; i < 2; i++) {
			g.back();
			var k = currentScene.getChildren();
			Node d = k.get(k.size() - 1);
			assertTrue(((Label) d.getChildren().get(1)).getText().startsWith("Start Over\nDo you"));
			tap(d.getChildren().get(3 - i));
			assertTrue(d.getParent() == null && currentScene instanceof GameScene == (i == 0));
		}
		g.touch(240, 250);
		assertTrue(currentScene instanceof GameScene);
	}

	@Test
	public void rulesOfTheSteps() {
		play();
		Step1 s = step();
		// A 30-unit drag leaves the lid shut, so the machine button does nothing: Step1 keeps four
		// children and no next step is queued.
		g.drag(330, 530, 300, 530);
		g.touch(254, 464);
		g.advance(2);
		assertTrue(((Node) get(s, "lidSprite")).getRotation() == 0 && s.getChildren().size() == 4 && get(op(), "mNext") == null);
		Step3 s3 = toStep3();
		ladle(s3, 240, 650);
		// Dropping at 100,450 keeps the ladle full and the interior hidden.
		ladle(s3, 100, 450);
		assertTrue(tex(s3.ladleSprite).endsWith("shovel3.png") && !s3.plate_in.isVisible());
	}
}
