// Stands in for the engine's Node: a tree node keeping placement, state, actions and timers; nothing is drawn.
package com.wiyun.engine.nodes;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Node {
	private static final HashMap<Integer, Node> sNodes = new HashMap<>();
	Node mParent;
	final ArrayList<Node> mChildren = new ArrayList<>();
	private final ArrayList<Action> mActions = new ArrayList<>();
	private final ArrayList<Timer> mTimers = new ArrayList<>();
	int mZ, mTag = -1, mPointer, mTouchPriority;
	float mX, mY, mAnchorX = 0.5f, mAnchorY = 0.5f, mScale = 1, mRotation, mWidth, mHeight;
	boolean mVisible = true, mEnabled = true, mTouchEnabled, mRelative = true;

	// a scheduled selector
	private static class Timer {
		TargetSelector mSelector;
		float mInterval, mLeft;
		boolean mOnce;
	}

	public static Node from(int pointer) {
		return sNodes.get(pointer);
	}

	/**
	 * In the engine the pointer is the address of the node's native object, but this stub numbers
	 * nodes from 1 in the order they first ask and keeps each in a static map that from() reads.
	 */
	public int getPointer() {
		if (mPointer == 0) {
			mPointer = sNodes.size() + 1;
			sNodes.put(mPointer, this);
		}
		return mPointer;
	}

	/**
	 * autoRelease does nothing in this stub, while in the engine it hands the native object to the
	 * autorelease pool.
	 */
	public Node autoRelease() {
		return this;
	}

	// layers and scenes fill the window from 0,0
	void fill() {
		WYSize s = Director.getInstance().getWindowSize();
		setContentSize(s.width, s.height);
		setAnchor(0, 0);
		mRelative = false;
	}

	public void addChild(Node child) {
		addChild(child, child.mZ);
	}

	public void addChild(Node child, int z) {
		// a node that has a parent moves here without being reported as removed
		if (child.mParent != null)
			child.mParent.mChildren.remove(child);
		child.mParent = this;
		child.mZ = z;
		int i = mChildren.size();
		while (i > 0 && mChildren.get(i - 1).mZ > z)
			i--;
		mChildren.add(i, child);
	}

	public void removeChild(Node child, boolean cleanup) {
		if (mChildren.remove(child)) {
			child.mParent = null;
			if (cleanup)
				child.cleanup();
			child.onRemoved();
		}
	}

	public void removeAllChildren(boolean cleanup) {
		for (Node c : getChildren())
			removeChild(c, cleanup);
	}

	public void reorderChild(Node child, int z) {
		if (mChildren.remove(child)) {
			child.mParent = null;
			addChild(child, z);
		}
	}

	private void cleanup() {
		mActions.clear();
		mTimers.clear();
		for (Node c : mChildren)
			c.cleanup();
	}

	public void onRemoved() {
	}

	public Node getParent() {
		return mParent;
	}

	// the children in z order (a copy)
	public List<Node> getChildren() {
		return new ArrayList<>(mChildren);
	}

	public Node getChild(int tag) {
		for (Node c : mChildren)
			if (c.mTag == tag)
				return c;
		return null;
	}

	public void setAnchor(float x, float y) {
		mAnchorX = x;
		mAnchorY = y;
	}

	public float getAnchorX() {
		return mAnchorX;
	}

	public float getAnchorY() {
		return mAnchorY;
	}

	public void setRelativeAnchorPoint(boolean relative) {
		mRelative = relative;
	}

	public void setPosition(float x, float y) {
		mX = x;
		mY = y;
	}

	public float getPositionX() {
		return mX;
	}

	public float getPositionY() {
		return mY;
	}

	public int getZOrder() {
		return mZ;
	}

	public void setTag(int tag) {
		mTag = tag;
	}

	public int getTag() {
		return mTag;
	}

	public void setVisible(boolean visible) {
		mVisible = visible;
	}

	public boolean isVisible() {
		return mVisible;
	}

	public void setEnabled(boolean enabled) {
		mEnabled = enabled;
	}

	public boolean isEnabled() {
		return mEnabled;
	}

	public void setTouchEnabled(boolean enabled) {
		mTouchEnabled = enabled;
	}

	public boolean isTouchEnabled() {
		return mTouchEnabled;
	}

	public void setTouchPriority(int priority) {
		mTouchPriority = priority;
	}

	public void setScale(float scale) {
		mScale = scale;
	}

	public float getScale() {
		return mScale;
	}

	// kept as a value only: boxes and hit tests ignore it
	public void setRotation(float rotation) {
		mRotation = rotation;
	}

	public float getRotation() {
		return mRotation;
	}

	public void setContentSize(float w, float h) {
		mWidth = w;
		mHeight = h;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	// the parent-space position of the node's local 0,0
	private float origin(float pos, float anchor, float size) {
		float a = anchor * size;
		return pos + (mRelative ? 0 : a) - a * mScale;
	}

	public WYRect getBoundingBoxRelativeToParent() {
		return WYRect.make(origin(mX, mAnchorX, mWidth), origin(mY, mAnchorY, mHeight), mWidth * mScale, mHeight * mScale);
	}

	public WYPoint convertToWorldSpace(float x, float y) {
		x = origin(mX, mAnchorX, mWidth) + x * mScale;
		y = origin(mY, mAnchorY, mHeight) + y * mScale;
		return mParent == null ? WYPoint.make(x, y) : mParent.convertToWorldSpace(x, y);
	}

	public WYPoint convertToNodeSpace(float worldX, float worldY) {
		WYPoint p = mParent == null ? WYPoint.make(worldX, worldY) : mParent.convertToNodeSpace(worldX, worldY);
		return WYPoint.make((p.x - origin(mX, mAnchorX, mWidth)) / mScale, (p.y - origin(mY, mAnchorY, mHeight)) / mScale);
	}

	public boolean hitTest(float worldX, float worldY) {
		WYPoint p = convertToNodeSpace(worldX, worldY);
		return p.x >= 0 && p.y >= 0 && p.x <= mWidth && p.y <= mHeight;
	}

	// hit test of a touch event in view pixels
	public boolean hitTest(MotionEvent e) {
		WYPoint p = Director.getInstance().convertToGL(e.getX(), e.getY());
		return hitTest(p.x, p.y);
	}

	public void runAction(Action action) {
		action.start(this);
		if (!mActions.contains(action))
			mActions.add(action);
	}

	public void stopAllActions() {
		mActions.clear();
	}

	public void schedule(TargetSelector selector, float interval) {
		addTimer(selector, interval, false);
	}

	public void scheduleOnce(TargetSelector selector, float delay) {
		addTimer(selector, delay, true);
	}

	private void addTimer(TargetSelector selector, float interval, boolean once) {
		Timer t = new Timer();
		t.mSelector = selector;
		t.mInterval = t.mLeft = interval;
		t.mOnce = once;
		mTimers.add(t);
	}

	public void unschedule(TargetSelector selector) {
		mTimers.removeIf(t -> t.mSelector == selector);
	}

	// one frame: advance the actions and timers (callbacks may change the lists)
	void tick(float dt) {
		for (Action a : new ArrayList<>(mActions))
			if (mActions.contains(a)) {
				a.step(dt);
				if (a.isDone())
					mActions.remove(a);
			}
		for (Timer t : new ArrayList<>(mTimers))
			if (mTimers.contains(t) && (t.mLeft -= dt) <= 1e-4f) {
				if (t.mOnce)
					mTimers.remove(t);
				else
					t.mLeft += t.mInterval;
				t.mSelector.invoke();
			}
	}

	public boolean wyTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesMoved(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesEnded(MotionEvent event) {
		return false;
	}

	public boolean wyKeyDown(KeyEvent event) {
		return false;
	}

	public boolean wyKeyUp(KeyEvent event) {
		return false;
	}
}
