// Stands in for the engine's RepeatForever: restarts an action each time it ends.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class RepeatForever extends Action {
	private final Action mAction;

	private RepeatForever(Action action) {
		super(action.getDuration());
		mAction = action;
	}

	public static RepeatForever make(Action action) {
		return new RepeatForever(action);
	}

	@Override
	public Action reverse() {
		return make(mAction.reverse());
	}

	@Override
	public void start(Node target) {
		super.start(target);
		mAction.start(target);
	}

	@Override
	protected float advance(float dt) {
		for (;;) {
			dt = mAction.step(dt);
			if (!mAction.isDone())
				return 0;
			mAction.start(mTarget);
			if (dt <= 0 || mAction.getDuration() <= 0)
				return 0;
		}
	}
}
