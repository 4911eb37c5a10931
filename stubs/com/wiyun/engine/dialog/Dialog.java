// Stands in for the engine's Dialog: a modal layer on top of the running scene with a background, a message and buttons.
package com.wiyun.engine.dialog;

import android.view.MotionEvent;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

public class Dialog extends Layer {
	private final ArrayList<Button> mButtons = new ArrayList<>();
	private final ArrayList<TargetSelector> mSelectors = new ArrayList<>();
	private Node mBackground;
	private Button mPressed;

	public static Dialog make() {
		return new Dialog();
	}

	public void setBackground(Node background) {
		mBackground = background;
		center(background, 0);
		layout();
	}

	public void setContent(Node content) {
		center(content, 1);
	}

	private void center(Node n, int z) {
		n.setAnchor(0.5f, 0.5f);
		n.setPosition(getWidth() / 2, getHeight() / 2);
		addChild(n, z);
	}

	// a null selector makes the button dismiss the dialog
	public void addButton(Button button, Label label, TargetSelector selector) {
		mButtons.add(button);
		mSelectors.add(selector);
		if (label != null) {
			label.setPosition(button.getWidth() / 2, button.getHeight() / 2);
			button.addChild(label, 1);
		}
		addChild(button, 2);
		layout();
	}

	// the buttons share a row near the background's bottom edge
	private void layout() {
		float bottom = (getHeight() - (mBackground == null ? 0 : mBackground.getHeight())) / 2;
		for (int i = 0; i < mButtons.size(); i++) {
			Button b = mButtons.get(i);
			b.setPosition(getWidth() * (i + 1) / (mButtons.size() + 1), bottom + b.getHeight());
		}
	}

	public void show(boolean animate) {
		Director.getInstance().getRunningScene().addChild(this, Integer.MAX_VALUE);
	}

	public void dismiss(boolean animate) {
		if (getParent() != null)
			getParent().removeChild(this, true);
	}

	public boolean isShowing() {
		return getParent() != null;
	}

	// modal: every touch is taken; a tap that starts and ends on a button runs it
	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		mPressed = null;
		for (Button b : mButtons)
			if (b.isEnabled() && b.isVisible() && b.hitTest(event))
				mPressed = b;
		return true;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		return true;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		Button b = mPressed;
		mPressed = null;
		if (b != null && b.hitTest(event)) {
			TargetSelector s = mSelectors.get(mButtons.indexOf(b));
			if (s == null)
				dismiss(true);
			else
				s.invoke();
		}
		return true;
	}
}
