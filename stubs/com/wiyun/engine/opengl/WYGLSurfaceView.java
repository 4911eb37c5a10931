// Stands in for the engine's GL surface view: a focusable View that hands its size, touches and keys to the Director.
package com.wiyun.engine.opengl;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.wiyun.engine.nodes.Director;

/**
 * This is a plain View, unlike a GLSurfaceView, so no GL thread or renderer runs. Surface events
 * come from window attach, detach and resize, and the translucent flag is ignored.
 */
public class WYGLSurfaceView extends View {

	public WYGLSurfaceView(Context context, boolean translucent) {
		super(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
		Director.attach(this);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		Director.getInstance().report(l -> l.onSurfaceCreated());
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Director.getInstance().report(l -> l.onSurfaceDestroyed());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		Director.getInstance().report(l -> l.onSurfaceChanged(w, h));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Director.getInstance().onTouch(event);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return Director.getInstance().onKey(event, true) || super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return Director.getInstance().onKey(event, false) || super.onKeyUp(keyCode, event);
	}
}
