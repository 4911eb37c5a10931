// Stands in for the engine's Director: the scene stack, the frame clock on the main Looper, input dispatch and lifecycle reports.
package com.wiyun.engine.nodes;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYSize;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

public class Director {
	private static Director sInstance = new Director();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mFrame = this::frame;
	private final ArrayList<Scene> mScenes = new ArrayList<>();
	private final ArrayList<IDirectorLifecycleListener> mListeners = new ArrayList<>();
	private View mView;
	private int mFps = 60, mBaseWidth, mBaseHeight;
	private boolean mRunning;
	private Node mTouched;
	private String mScreenshotPath;

	public interface IDirectorLifecycleListener {
		void onSurfaceCreated();

		void onSurfaceChanged(int w, int h);

		void onSurfaceDestroyed();

		void onDirectorPaused();

		void onDirectorResumed();

		void onDirectorEnded();

		void onDirectorScreenCaptured(String path);
	}

	public static Director getInstance() {
		return sInstance;
	}

	// a new surface view starts a new Director whose context is the view's Activity
	public static void attach(View view) {
		sInstance.clock(false);
		sInstance = new Director();
		sInstance.mView = view;
	}

	public Context getContext() {
		return mView == null ? null : mView.getContext();
	}

	public void report(Consumer<IDirectorLifecycleListener> event) {
		for (IDirectorLifecycleListener l : new ArrayList<>(mListeners))
			event.accept(l);
	}

	public void addLifecycleListener(IDirectorLifecycleListener listener) {
		mListeners.add(listener);
	}

	public void runWithScene(Scene scene) {
		mScenes.clear();
		mScenes.add(scene);
	}

	public void pushScene(Scene scene) {
		mScenes.add(scene);
	}

	public void popScene() {
		if (!mScenes.isEmpty())
			mScenes.remove(mScenes.size() - 1);
	}

	public void replaceScene(Scene scene) {
		popScene();
		mScenes.add(scene);
	}

	public Scene getRunningScene() {
		return mScenes.isEmpty() ? null : mScenes.get(mScenes.size() - 1);
	}

	// nothing is drawn
	public void setDisplayFPS(boolean show) {
	}

	// the surface view's size sets the scale
	public void setScaleMode(int mode) {
	}

	public void setMaxFrameRate(int fps) {
		mFps = fps;
	}

	public void setBaseSize(int w, int h) {
		mBaseWidth = w;
		mBaseHeight = h;
	}

	public WYSize getWindowSize() {
		return WYSize.make(mBaseWidth, mBaseHeight);
	}

	// view pixels (y down) to base units (y up)
	public WYPoint convertToGL(float x, float y) {
		float s = mView.getWidth() > 0 && mBaseWidth > 0 ? (float) mView.getWidth() / mBaseWidth : 1;
		return WYPoint.make(x / s, (mView.getHeight() - y) / s);
	}

	public void pauseUI() {
		clock(false);
	}

	public void resumeUI() {
		clock(true);
	}

	public void pause() {
		clock(false);
		report(l -> l.onDirectorPaused());
	}

	public void resume() {
		clock(true);
		report(l -> l.onDirectorResumed());
	}

	public void end() {
		clock(false);
		mScenes.clear();
		report(l -> l.onDirectorEnded());
	}

	// a blank PNG of the surface's size is written at the next frame
	public void makeScreenshot(String path) {
		mScreenshotPath = path;
	}

	private void clock(boolean run) {
		mRunning = run;
		mHandler.removeCallbacks(mFrame);
		if (run)
			mHandler.postDelayed(mFrame, 1000 / mFps);
	}

	private void frame() {
		Scene scene = getRunningScene();
		// Every frame advances the nodes by a fixed 1/mFps seconds in this stub, however long the
		// Handler delay really took, while the engine measures the time that has passed between
		// frames.
		if (scene != null)
			for (Node n : nodes(scene, false))
				n.tick(1f / mFps);
		String path = mScreenshotPath;
		if (path != null) {
			mScreenshotPath = null;
			Bitmap b = Bitmap.createBitmap(Math.max(1, mView.getWidth()), Math.max(1, mView.getHeight()), Bitmap.Config.ARGB_8888);
			new File(path).getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(path)) {
				b.compress(Bitmap.CompressFormat.PNG, 100, out);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
			report(l -> l.onDirectorScreenCaptured(path));
		}
		clock(mRunning);
	}

	// all nodes of the tree, or the touch receivers in dispatch order
	private static List<Node> nodes(Node root, boolean touch) {
		ArrayList<Node> out = new ArrayList<>();
		collect(root, out, touch);
		if (touch) {
			Collections.reverse(out);
			out.sort((a, b) -> Integer.compare(b.mTouchPriority, a.mTouchPriority));
		}
		return out;
	}

	private static void collect(Node n, List<Node> out, boolean touch) {
		if (touch && !(n.mVisible && n.mEnabled))
			return;
		if (!touch || n.mTouchEnabled)
			out.add(n);
		for (Node c : n.mChildren)
			collect(c, out, touch);
	}

	// a DOWN goes to the first receiver that takes it (a showing dialog takes all); MOVE and UP follow it
	public void onTouch(MotionEvent e) {
		int action = e.getActionMasked();
		Scene scene = getRunningScene();
		if (action == MotionEvent.ACTION_DOWN) {
			mTouched = null;
			if (scene == null)
				return;
			List<Node> receivers = nodes(scene, true);
			for (Node c : scene.mChildren)
				if (c instanceof Dialog)
					receivers = List.of(c);
			for (Node n : receivers)
				if (n.wyTouchesBegan(e)) {
					mTouched = n;
					break;
				}
		} else if (mTouched != null && action == MotionEvent.ACTION_MOVE) {
			mTouched.wyTouchesMoved(e);
		} else if (mTouched != null && action == MotionEvent.ACTION_UP) {
			Node n = mTouched;
			mTouched = null;
			n.wyTouchesEnded(e);
		} else if (action == MotionEvent.ACTION_CANCEL) {
			mTouched = null;
		}
	}

	public boolean onKey(KeyEvent e, boolean down) {
		Scene scene = getRunningScene();
		return scene != null && (down ? scene.wyKeyDown(e) : scene.wyKeyUp(e));
	}
}
