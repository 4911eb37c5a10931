/*
 * A sprite claims a touch only when the touch begins inside it, then sends the down, move and up
 * events, with its tag, to an optional listener. Moves are counted from one for each touch.
 * DynamicSprite and MKRectLimitSprite build their touch handling on these methods.
 */
package com.zenlerix.framework.sprtite.extend;

import android.view.MotionEvent;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.util.Arrays;

/** A sprite that reports its touches to a listener. */
public class MKSprite extends Sprite {
	private OnMKSpriteTouchListener mListener;
	private int mMoves;

	public MKSprite(Texture2D texture) {
		super(texture);
	}

	/**
	 * Setting a listener turns touches on; null leaves them as they are.
	 */
	public void setOnMKSpriteTouchListener(OnMKSpriteTouchListener listener) {
		mListener = listener;
		if (listener != null)
			setTouchEnabled(true);
	}

	// runs the action count times in a row
	public void runActionRepeat(Action action, int count) {
		Action[] a = new Action[count];
		Arrays.fill(a, action);
		runAction(Sequence.make(a));
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent e) {
		if (!hitTest(e))
			return false;
		// Reset so that the first move of this touch is reported with count 1.
		mMoves = 0;
		if (mListener != null)
			mListener.onClickDownSprite(this, getTag(), e);
		return true;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent e) {
		if (mListener != null)
			mListener.onMoveSprite(this, getTag(), ++mMoves, e);
		return true;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent e) {
		if (mListener != null)
			mListener.onClickUpSprite(this, getTag(), e);
		return true;
	}
}
