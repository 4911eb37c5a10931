package com.zenlerix.framework.widget;

import com.wiyun.engine.nodes.Button;

/** Buttons in columns, filled row by row from the top; scrolls vertically. */
public class MKGridView extends MKScrollView {
	private float mHSpace, mBottom;
	private int mColumn = 1, mRow;

	// space between columns (setSpace: between rows)
	public void setH_space(float space) {
		mHSpace = space;
		layout();
	}

	public void setColumn(int column) {
		mColumn = column;
		layout();
	}

	// rows in the box: they share its height
	public void setRow(int row) {
		mRow = row;
		layout();
	}

	// a strip at the bottom that holds no buttons
	public void setBottomMargin(float margin) {
		mBottom = margin;
		layout();
	}

	// the grid always scrolls vertically
	public void setVertical(boolean vertical) {
	}

	@Override
	void layout() {
		if (nodeCache.isEmpty())
			return;
		Button f = nodeCache.get(0);
		float w = getWidth(), h = getHeight() - mBottom, px = f.getWidth() + mHSpace;
		float py = mRow > 0 ? h / mRow : f.getHeight() + mSpace;
		int rows = (nodeCache.size() + mColumn - 1) / mColumn;
		mScroll = Math.max(0, Math.min(mScroll, rows * py - h));
		for (int i = 0; i < nodeCache.size(); i++) {
			float y = mBottom + h - (i / mColumn + 0.5f) * py + mScroll;
			nodeCache.get(i).setPosition(w / 2 + (i % mColumn - (mColumn - 1) / 2f) * px, y);
			nodeCache.get(i).setVisible(y >= mBottom && y <= mBottom + h);
		}
	}
}
