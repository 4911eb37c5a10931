package com.zenlerix.framework.widget;

import com.wiyun.engine.nodes.Button;

/** A row (horizontal) or column (vertical, from the top) of buttons with space between them. */
public class MKListView extends MKScrollView {
	private float mLeft, mRight, mOffsetX;

	public void setHorizontal(boolean horizontal) {
		mHorizontal = horizontal;
		layout();
	}

	// margins before the first and after the last button
	public void setLeftMargin(float margin) {
		mLeft = margin;
		layout();
	}

	public void setRightMargin(float margin) {
		mRight = margin;
		layout();
	}

	// shifts the content along x
	public void setOffsetX(float offset) {
		mOffsetX = offset;
		layout();
	}

	public float getOffsetX() {
		return mOffsetX;
	}

	@Override
	void layout() {
		float w = getWidth(), h = getHeight(), at = mLeft - mSpace;
		for (Button b : nodeCache)
			at += (mHorizontal ? b.getWidth() : b.getHeight()) + mSpace;
		mScroll = Math.max(0, Math.min(mScroll, at + mRight - (mHorizontal ? w : h)));
		at = mLeft - mScroll;
		for (Button b : nodeCache) {
			float x, y;
			if (mHorizontal) {
				x = at + b.getWidth() / 2 + mOffsetX;
				y = h / 2;
				at += b.getWidth() + mSpace;
			} else {
				x = w / 2 + mOffsetX;
				y = h - at - b.getHeight() / 2;
				at += b.getHeight() + mSpace;
			}
			b.setPosition(x, y);
			b.setVisible(x >= 0 && x <= w && y >= 0 && y <= h);
		}
	}
}
