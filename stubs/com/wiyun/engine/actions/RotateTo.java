// Stands in for the engine's RotateTo: turns a node from one angle to another (degrees).
package com.wiyun.engine.actions;

public class RotateTo extends Action {
	private final float mFrom, mTo;

	private RotateTo(float duration, float from, float to) {
		super(duration);
		mFrom = from;
		mTo = to;
	}

	public static RotateTo make(float duration, float from, float to) {
		return new RotateTo(duration, from, to);
	}

	@Override
	public Action reverse() {
		return make(mDuration, mTo, mFrom);
	}

	@Override
	protected void update(float t) {
		mTarget.setRotation(mFrom + (mTo - mFrom) * t);
	}
}
