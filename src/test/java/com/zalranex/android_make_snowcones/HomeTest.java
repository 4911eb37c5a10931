/*
 * Tests the home menu through Game: the settings layer for music and sound, the options-menu sound
 * item, exiting with Back, more games, restoring purchases, full-screen ads and pausing. A fresh
 * game starts before each test, and some tests call start() again midway as a new launch that
 * reads what the first one saved. Small helpers find the nth child of a given class, the top
 * dialog and its label, tap dialog buttons and read volumes through the MediaPlayer shadow.
 */
package com.zalranex.android_make_snowcones;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import com.common.android.LaunchActivity;
import com.wiyun.engine.nodes.*;
import com.zalranex.android_make_snowcones_layer.HomeLayer;
import com.zenlerix.framework.app.base.*;
import com.zenlerix.framework.scene.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	Game g;

	@Before
	public void start() { g = Game.start(); }

	<T> T kid(Node p, Class<T> c, int i) {
		// Counts only children of class c, from zero, decrementing i on each match; returns null
		// if there are fewer than i + 1.
		for (Node n : p.getChildren()) if (c.isInstance(n) && i-- == 0) return c.cast(n);
		return null;
	}

	/**
	 * The first Dialog among the running scene's children, or null when none is open.
	 */
	Node dlg() { return kid(Director.getInstance().getRunningScene(), com.wiyun.engine.dialog.Dialog.class, 0); }
	String text(Node d) { return kid(d, Label.class, 0).getText(); }
	/**
	 * Uses the button's own position as the touch point.
	 */
	void tap(int i) { Node b = kid(dlg(), Button.class, i); g.touch(b.getPositionX(), b.getPositionY()); }
	String s(int id) { return g.activity.getString(id); }
	MediaPlayer mp(Object o) { return Game.get(o, "mPlayer"); }
	float vol(Object o) { return shadowOf(mp(o)).getLeftVolume(); }
	float music() { return vol(HomeActivity.bgMusic); }
	boolean at(Class<?> c) { return c.isInstance(BaseActivity.currentScene); }
	com.common.android.ads.BannerAds ad() { return com.common.android.ads.BannerAds.getInstance(g.activity); }
	/**
	 * A toggle counts as on when the first Sprite child of field b has a texture path ending in
	 * on.png.
	 */
	boolean on(Node l, String b) { return kid(Game.get(l, b), Sprite.class, 0).getTexture().getPath().endsWith("on.png"); }
	/**
	 * Opens the options menu and returns item 1's title, which the tests compare to the sound on
	 * and off strings.
	 */
	String item() { g.activity.openOptionsMenu(); return shadowOf(g.activity).getOptionsMenu().findItem(1).getTitle() + ""; }
	void pick() { shadowOf(g.activity).getOptionsMenu().performIdentifierAction(1, 0); }

	@Test // music, sound 1, 0, 1: saved, shown, heard; close, Back; next start reads
	public void settings() {
		Node h = g.layer(), ui = Game.get(h, "uiLayer"), l;
		// 260,740 opens the settings layer, and the menu's ui layer beneath is disabled while it
		// shows.
		g.touch(260, 740);
		l = Game.get(h, "settingLayer");
		assertTrue(on(l, "soundBtn") && !ui.isEnabled());
		// 383 toggles music and 322 sound, as the second round at 389 shows by turning only music
		// back on; then both saved floats and the music volume must add to 0.
		g.touch(240, 383);
		g.touch(240, 322);
		var p = g.activity.getSharedPreferences("voice", 0);
		assertEquals(0, p.getFloat("musicVoice", 1) + p.getFloat("soundVoice", 1) + music(), 0);
		// Playing the home sound at volume 1 must stay silent while sound is off.
		HomeActivity.playSound(Game.get(h, "sound"), 1);
		assertFalse(on(l, "musicBtn") || mp(Game.get(h, "sound")).isPlaying());
		g.touch(344, 471);
		assertTrue(l.getParent() == null && ui.isEnabled());
		g.touch(260, 740);
		l = Game.get(h, "settingLayer");
		g.touch(240, 383);
		assertTrue(!on(l, "soundBtn") && on(l, "musicBtn"));
		// Music back on: saved value 1 plus volume 1 gives 2.
		assertEquals(2, p.getFloat("musicVoice", 0) + music(), 0);
		g.back();
		assertTrue(l.getParent() == null && ui.isEnabled());
		// With no layer open, the second Back asks to exit instead.
		g.back();
		assertNotNull(dlg());
		// Set to 1 before restarting, so reading 0 afterwards proves the saved value is loaded at
		// start.
		HomeActivity.soundVoice = 1;
		start();
		assertEquals(0, HomeActivity.soundVoice, 0);
	}

	@Test // menu: sound off and on, saved for the next start; on brings back the held-back music
	public void menuSound() {
		// With sound on the item offers to turn it off; picking it mutes the music and flips the
		// title.
		assertEquals(s(R.string.str_soundOff), item());
		pick();
		assertEquals(0, music(), 0);
		assertEquals(s(R.string.str_soundOn), item());
		start();
		assertFalse(HomeActivity.bgMusic.isPlaying());
		item();
		pick();
		// Turning sound on sets both music and home sound volume to 1, 1 + 1 = 2, and starts the
		// music that did not start at launch.
		assertEquals(2, music() + vol(Game.get(g.layer(), "sound")), 0);
		assertTrue(HomeActivity.bgMusic.isPlaying());
	}

	@Test // Back asks to exit: Back, Cancel close; OK finishes
	public void backExit() {
		// Back opens the exit dialog and a second Back closes it; button 1 cancels, button 0
		// finishes the activity.
		g.back();
		assertEquals(s(R.string.exit_message), text(dlg()));
		g.back();
		assertNull(dlg());
		g.back();
		tap(1);
		assertTrue(dlg() == null && !g.activity.isFinishing());
		g.back();
		tap(0);
		assertTrue(g.activity.isFinishing());
	}

	@Test // More games: its activity ends as the ad closes; offline a note
	public void moreGames() {
		g.touch(70, 740);
		var i = shadowOf(g.activity).getNextStartedActivity();
		assertEquals(MoreGamesActivity.class.getName(), i.getComponent().getClassName());
		// Builds the started activity from the captured intent; it must already be finishing after
		// setup.
		assertTrue(org.robolectric.Robolectric.buildActivity(MoreGamesActivity.class, i).setup().get().isFinishing());
		// Offline, the same button shows a note instead, and closing it starts nothing.
		g.offline();
		g.touch(70, 740);
		assertEquals(s(R.string.no_network), text(dlg()));
		tap(0);
		assertTrue(dlg() == null && shadowOf(g.activity).getNextStartedActivity() == null);
	}

	@Test // restore after billing setup; the home layer's if online
	public void restore() {
		// restoreFinish is already true once Game.start returns.
		assertTrue(BaseActivity.restoreFinish);
		// Package 3 is owned only for the first restore; the owned list is cleared before the
		// offline one.
		LaunchActivity.recordOwnedForTest(g.activity.getResources().getStringArray(R.array.showPacakgeNames)[3]);
		HomeLayer h = (HomeLayer) g.layer();
		h.onRestoreClicked();
		LaunchActivity.clearOwnedForTest();
		g.offline();
		h.onRestoreClicked();
		assertEquals(s(R.string.str_networkclose) + s(R.string.define), text(dlg()) + text(kid(dlg(), Button.class, 0)));
		tap(0);
		// Ads stay off after the first restore, even though the offline restore found nothing.
		assertTrue(dlg() == null && !com.zenlerix.framework.app.iap.InAppBilling.isShowADs());
	}

	@Test // ad at a later resume (once), at Start, over favourites; popScene's rules
	public void fullScreenAd() {
		g.controller.pause().resume();
		ad().show();
		g.advance(0.1f);
		assertFalse(ad().isShowing());
		g.controller.pause().resume();
		assertTrue(at(HomeScene.class));
		start();
		ad().show();
		// Start tapped while the ad shows leaves the home scene up with isStart false; the game
		// scene follows within a second.
		g.touch(240, 250);
		assertTrue(at(HomeScene.class) && ad().isShowing() && !HomeLayer.isStart);
		g.until(() -> at(GameScene.class), 1);
		start();
		g.touch(340, 740);
		g.controller.pause().resume();
		// Over the favourites screen, show() after a resume puts up no ad.
		ad().show();
		g.advance(0.1f);
		assertTrue(at(FavoriteScene.class) && !ad().isShowing());
	}

	@Test // pause stops music, clock, painting; resume goes on
	public void pauseResume() {
		// d is a fresh dynamic sprite; its mPaused flag shows pause reaching sprites the factory
		// makes.
		Node s = Game.get(g.layer(), "startBtn"), d = com.zenlerix.framework.sprtite.extend.DynamicSpriteFactory
				.getInstance().createDynamicSprite(null, null, 0, 0, 0, 0, 0);
		MediaPlayer p = mp(HomeActivity.bgMusic);
		g.advance(1);
		g.controller.pause();
		// Music position and start button scale are sampled at pause; a second later neither has
		// changed, and half a second after resume both have moved.
		int t = p.getCurrentPosition();
		float sc = s.getScale();
		g.advance(1);
		assertTrue(!p.isPlaying() && sc == s.getScale() && (boolean) Game.get(d, "mPaused"));
		g.controller.resume();
		assertTrue(p.isPlaying() && !(boolean) Game.get(d, "mPaused"));
		g.advance(0.5f);
		assertTrue(sc != s.getScale() && p.getCurrentPosition() > t);
	}
}
