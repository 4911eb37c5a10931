package com.zenlerix.framework.widget;

import android.view.MotionEvent;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.types.WYPoint;

import java.util.ArrayList;

/**
 * Buttons made by an adapter, laid out by the subclass and scrolled by dragging. The view takes
 * the touches over its box before the buttons; a touch that did not move taps the button under it.
 */
public abstract class MKScrollView extends Layer {
	public interface MKOnViewItemClick {
		void onItemClick(int position, Button convertView);
	}

	public ArrayList<Button> nodeCache = new ArrayList<Button>();
	protected MKBaseAdapter mAdapter;
	protected float mSpace;
	// how far the content is scrolled, from its start
	protected float mScroll;
	protected boolean mHorizontal;
	private MKOnViewItemClick mListener;
	private WYPoint mDown, mLast;
	private boolean mDragging;

	public MKScrollView() {
		super.setAnchor(0.5f, 0.5f);
		setTouchEnabled(true);
		setTouchPriority(Integer.MAX_VALUE - 1);
	}

	// a set anchor counts for the placement
	@Override
	public void setAnchor(float x, float y) {
		super.setAnchor(x, y);
		setRelativeAnchorPoint(true);
	}

	public void setOnViewItemClick(MKOnViewItemClick listener) {
		mListener = listener;
	}

	public void setSize(float w, float h) {
		setContentSize(w, h);
		layout();
	}

	public void setSpace(float space) {
		mSpace = space;
		layout();
	}

	// builds a button per position
	public void setAdapter(MKBaseAdapter adapter) {
		mAdapter = adapter;
		adapter.mMKScrollView = this;
		for (Button b : nodeCache)
			removeChild(b, true);
		nodeCache.clear();
		mScroll = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			Button b = adapter.getView(i, null, this);
			b.setAnchor(0.5f, 0.5f);
			nodeCache.add(b);
			addChild(b);
		}
		layout();
	}

	// the adapter's data changed
	void refresh() {
		if (mAdapter.getCount() != nodeCache.size())
			setAdapter(mAdapter);
		for (int i = 0; i < nodeCache.size(); i++)
			mAdapter.getView(i, nodeCache.get(i), this);
		layout();
	}

	public void onItemClick(int position) {
		if (mListener != null)
			mListener.onItemClick(position, nodeCache.get(position));
	}

	// places the buttons for mScroll (clamping it) and hides those outside the box
	abstract void layout();

	@Override
	public boolean wyTouchesBegan(MotionEvent e) {
		if (!hitTest(e))
			return false;
		mDown = mLast = gl(e);
		mDragging = false;
		return true;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent e) {
		WYPoint p = gl(e);
		mDragging |= Math.abs(p.x - mDown.x) + Math.abs(p.y - mDown.y) > 10;
		if (mDragging) {
			mScroll += mHorizontal ? mLast.x - p.x : p.y - mLast.y;
			layout();
		}
		mLast = p;
		return true;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent e) {
		if (!mDragging)
			for (Button b : nodeCache)
				if (b.isVisible() && b.isEnabled() && b.hitTest(e)) {
					b.wyTouchesBegan(e);
					b.wyTouchesEnded(e);
					break;
				}
		return true;
	}

	private static WYPoint gl(MotionEvent e) {
		return Director.getInstance().convertToGL(e.getX(), e.getY());
	}
}
