// Stands in for the engine's CallFunc: calls its TargetSelector once, at once.
package com.wiyun.engine.actions;

import com.wiyun.engine.utils.TargetSelector;

public class CallFunc extends Action {
	private final TargetSelector mSelector;

	private CallFunc(TargetSelector selector) {
		super(0);
		mSelector = selector;
	}

	public static CallFunc make(TargetSelector selector) {
		return new CallFunc(selector);
	}

	@Override
	public Action reverse() {
		return make(mSelector);
	}

	@Override
	protected void update(float t) {
		mSelector.invoke();
	}
}
