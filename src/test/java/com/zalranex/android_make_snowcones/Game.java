package com.zalranex.android_make_snowcones;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.wiyun.engine.nodes.Director;
import com.zenlerix.framework.app.base.BaseActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helper: starts the game and plays it through the surface view in base coordinates. */
public class Game {
	public final ActivityController<HomeActivity> controller;
	public final HomeActivity activity;

	private Game(ActivityController<HomeActivity> controller) {
		this.controller = controller;
		this.activity = controller.get();
	}

	/** Starts HomeActivity as Android does and waits until the home menu shows. */
	public static Game start() {
		ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		BaseActivity.scenes.clear();
		BaseActivity.currentScene = null;
		Game g = new Game(Robolectric.buildActivity(HomeActivity.class).setup());
		g.until(() -> BaseActivity.currentScene != null, 5);
		return g;
	}

	public View view() {
		return activity.getWindow().getDecorView().findFocus();
	}

	/** Runs the game clock for the given seconds. */
	public void advance(float seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** Runs the clock (and lets background threads work) until the condition holds. */
	public void until(BooleanSupplier done, float seconds) {
		for (int i = 0; i < seconds * 20 && !done.getAsBoolean(); i++) {
			advance(0.05f);
			SystemClock.sleep(0);
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		if (!done.getAsBoolean())
			throw new AssertionError("timed out");
	}

	public void touch(float x, float y) {
		drag(x, y, x, y);
	}

	/** DOWN at the first point, MOVEs to the second, UP there; base units, y up. */
	public void drag(float x1, float y1, float x2, float y2) {
		send(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 5; i++)
			send(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
		send(MotionEvent.ACTION_UP, x2, y2);
		advance(0.1f);
	}

	private void send(int action, float x, float y) {
		View v = view();
		float px = x * v.getWidth() / Director.getInstance().getWindowSize().width;
		float py = (Director.getInstance().getWindowSize().height - y) * v.getHeight()
				/ Director.getInstance().getWindowSize().height;
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, px, py, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	public void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		advance(0.1f);
	}
}
