// Stands in for the engine's ScaleTo: scales a node from one value to another.
package com.wiyun.engine.actions;

public class ScaleTo extends Action {
	private final float mFrom, mTo;

	private ScaleTo(float duration, float from, float to) {
		super(duration);
		mFrom = from;
		mTo = to;
	}

	public static ScaleTo make(float duration, float from, float to) {
		return new ScaleTo(duration, from, to);
	}

	@Override
	public Action reverse() {
		return make(mDuration, mTo, mFrom);
	}

	@Override
	protected void update(float t) {
		mTarget.setScale(mFrom + (mTo - mFrom) * t);
	}
}
