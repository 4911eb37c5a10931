// Stands in for the engine's MoveTo: moves a node from one position to another.
package com.wiyun.engine.actions;

public class MoveTo extends Action {
	private final float mFromX, mFromY, mToX, mToY;

	private MoveTo(float duration, float fromX, float fromY, float toX, float toY) {
		super(duration);
		mFromX = fromX;
		mFromY = fromY;
		mToX = toX;
		mToY = toY;
	}

	public static MoveTo make(float duration, float fromX, float fromY, float toX, float toY) {
		return new MoveTo(duration, fromX, fromY, toX, toY);
	}

	@Override
	public Action reverse() {
		return make(mDuration, mToX, mToY, mFromX, mFromY);
	}

	@Override
	protected void update(float t) {
		mTarget.setPosition(mFromX + (mToX - mFromX) * t, mFromY + (mToY - mFromY) * t);
	}
}
