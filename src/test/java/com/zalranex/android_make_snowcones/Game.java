package com.zalranex.android_make_snowcones;

import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.common.android.LaunchActivity;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.zalranex.android_make_snowcones_layer.HomeLayer;
import com.zalranex.android_make_snowcones_mopub.MopubLoadingLayer;
import com.zenlerix.framework.app.base.BaseActivity;
import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.layers.BaseLayer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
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

	/** Starts HomeActivity as Android does and waits until the home menu shows (icons loaded, logo gone). */
	public static Game start() {
		ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		// the game keeps static state; a new test starts as a new process would
		BaseActivity.scenes.clear();
		BaseActivity.currentScene = null;
		BaseActivity.restoreFinish = false;
		LaunchActivity.clearOwnedForTest();
		MopubLoadingLayer.isShowedLayer = false;
		HomeLayer.isStart = false;
		set(HomeActivity.class, "isFirstToActivity", true);
		set(HomeActivity.class, "isMopub", false);
		BaseApplication.BASE_WIDTH = 480;
		BaseApplication.BASE_HEIGHT = 800;
		return launch();
	}

	/** Starts HomeActivity again in this process, with the game's static state as it is. */
	public static Game launch() {
		Game g = new Game(Robolectric.buildActivity(HomeActivity.class).setup());
		g.until(() -> BaseActivity.currentScene != null && ((Node) get(g.layer(), "uiLayer")).isVisible(), 10);
		return g;
	}

	/** The current scene's current layer. */
	public BaseLayer layer() {
		return BaseActivity.currentScene.getCurrentLayer();
	}

	/** Reads a field of any visibility, declared on the object's class or a superclass. */
	@SuppressWarnings("unchecked")
	public static <T> T get(Object target, String name) {
		try {
			return (T) field(target instanceof Class ? (Class<?>) target : target.getClass(), name).get(target);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	public static void set(Object target, String name, Object value) {
		try {
			field(target instanceof Class ? (Class<?>) target : target.getClass(), name).set(target, value);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	private static Field field(Class<?> c, String name) throws NoSuchFieldException {
		for (; c != null; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields())
				if (f.getName().equals(name)) {
					f.setAccessible(true);
					return f;
				}
		throw new NoSuchFieldException(name);
	}

	/** Takes the network away, as on a device with none. */
	public void offline() {
		ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
		shadowOf(cm).setActiveNetworkInfo(null);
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
