// Stands in for the engine's PageControl: pages in a row that a drag scrolls and a release settles on.
package com.wiyun.engine.nodes;

import android.view.MotionEvent;


import java.util.ArrayList;

public class PageControl extends Node {
	private static final float TAP_SLOP = 10;
	private final ArrayList<Node> mPages = new ArrayList<>();
	private IPageControlCallback mCallback;
	private float mSpacing, mStartX, mDrag;
	private int mIndex;
	private boolean mMoved;

	public interface IPageControlCallback {
		void onPageChanged(int pageControlPointer, int index);

		void onPageClicked(int pageControlPointer, int index);

		void onPagePositionChanged(int pageControlPointer, int pagePointer, float offset);
	}

	private PageControl() {
		mRelative = false;
		setTouchEnabled(true);
	}

	public static PageControl make() {
		return new PageControl();
	}

	public void setCallback(IPageControlCallback callback) {
		mCallback = callback;
	}

	public void setPageSpacing(float spacing) {
		mSpacing = spacing;
		layout();
	}

	public void setInitialPage(int index) {
		mIndex = index;
		layout();
	}

	public void addPage(Node page) {
		mPages.add(page);
		addChild(page);
		layout();
	}

	public void removePageAt(int index) {
		removeChild(mPages.remove(index), true);
		mIndex = Math.max(0, Math.min(mIndex, mPages.size() - 1));
		layout();
	}

	// settles on a page at once and reports it
	public void gotoPage(int index, float duration) {
		mIndex = Math.max(0, Math.min(index, mPages.size() - 1));
		mDrag = 0;
		layout();
		if (mCallback != null && !mPages.isEmpty())
			mCallback.onPageChanged(getPointer(), mIndex);
	}

	// the distance between page centres: the first page's width plus the spacing
	private float stride() {
		return mPages.isEmpty() ? 0 : mPages.get(0).getWidth() + mSpacing;
	}

	// centres the current page, shifted by the drag, and reports each page's offset from the centre
	private void layout() {
		for (int i = 0; i < mPages.size(); i++) {
			Node p = mPages.get(i);
			float offset = (i - mIndex) * stride() + mDrag;
			p.setPosition(getWidth() / 2 + offset, getHeight() / 2);
			if (mCallback != null)
				mCallback.onPagePositionChanged(getPointer(), p.getPointer(), offset);
		}
	}

	private float x(MotionEvent e) {
		return Director.getInstance().convertToGL(e.getX(), e.getY()).x;
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		if (!hitTest(event))
			return false;
		mStartX = x(event);
		mMoved = false;
		return true;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		mDrag = x(event) - mStartX;
		mMoved |= Math.abs(mDrag) > TAP_SLOP;
		if (mMoved)
			layout();
		return true;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		if (mMoved) {
			gotoPage(Math.round(mIndex - mDrag / stride()), 0);
			return true;
		}
		mDrag = 0;
		for (int i = 0; i < mPages.size(); i++)
			if (mCallback != null && mPages.get(i).hitTest(event))
				mCallback.onPageClicked(getPointer(), i);
		return true;
	}
}
