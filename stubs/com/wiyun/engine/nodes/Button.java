// Stands in for the engine's Button: normal, selected, disabled and focused nodes; a tap on it runs its selector.
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

public class Button extends Node {
	private Node[] mStates = new Node[4];
	private TargetSelector mSelector;
	private boolean mPressed;

	private Button(Node[] states, TargetSelector selector) {
		for (int i = 0; i < mStates.length; i++)
			put(i, states[i]);
		mSelector = selector;
		setTouchEnabled(true);
		show();
	}

	public static Button make(Node normal, Node selected, Node disabled, Node focused) {
		return make(normal, selected, disabled, focused, null);
	}

	public static Button make(Node normal, Node selected, Node disabled, Node focused, TargetSelector selector) {
		return new Button(new Node[] { normal, selected, disabled, focused }, selector);
	}

	// target.method() runs on a tap
	public static Button make(Node normal, Node selected, Node disabled, Node focused, Object target, String method) {
		return make(normal, selected, disabled, focused, new TargetSelector(target, method, null));
	}

	private void put(int i, Node n) {
		if (n == null)
			return;
		mStates[i] = n;
		n.setAnchor(0, 0);
		n.setPosition(0, 0);
		addChild(n);
		if (i == 0)
			setContentSize(n.getWidth(), n.getHeight());
	}

	// shows the node of the current state
	private void show() {
		// This stub never shows the focused node (index 3), while the engine's button shows it
		// while the button has focus.
		int s = !isEnabled() && mStates[2] != null ? 2 : mPressed && mStates[1] != null ? 1 : 0;
		for (int i = 0; i < mStates.length; i++)
			if (mStates[i] != null)
				mStates[i].setVisible(i == s);
	}

	public void setTexture(Texture2D normal, Texture2D selected, Texture2D disabled, Texture2D focused) {
		Texture2D[] t = { normal, selected, disabled, focused };
		for (int i = 0; i < mStates.length; i++)
			if (t[i] != null && mStates[i] instanceof Sprite) {
				((Sprite) mStates[i]).setTexture(t[i]);
				if (i == 0)
					setContentSize(t[i].getWidth(), t[i].getHeight());
			} else if (t[i] != null)
				put(i, Sprite.make(t[i]));
		show();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		show();
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		mPressed = hitTest(event);
		show();
		return mPressed;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		mPressed = hitTest(event);
		show();
		return true;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		boolean tap = mPressed && hitTest(event);
		mPressed = false;
		show();
		if (tap && mSelector != null)
			mSelector.invoke();
		return true;
	}
}
