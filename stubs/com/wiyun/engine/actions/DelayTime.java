// Stands in for the engine's DelayTime: waits.
package com.wiyun.engine.actions;

public class DelayTime extends Action {

	private DelayTime(float duration) {
		super(duration);
	}

	public static DelayTime make(float duration) {
		return new DelayTime(duration);
	}

	@Override
	public Action reverse() {
		return make(mDuration);
	}
}
