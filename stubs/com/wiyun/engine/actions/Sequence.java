// Stands in for the engine's Sequence: runs actions one after another (the same one may come twice).
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class Sequence extends Action {
	private final Action[] mActions;
	private int mIndex;
	private boolean mChildStarted;

	private Sequence(float duration, Action[] actions) {
		super(duration);
		mActions = actions;
	}

	public static Sequence make(Action... actions) {
		float d = 0;
		for (Action a : actions)
			d += a.getDuration();
		return new Sequence(d, actions);
	}

	@Override
	public Action reverse() {
		Action[] r = new Action[mActions.length];
		for (int i = 0; i < r.length; i++)
			r[i] = mActions[r.length - 1 - i].reverse();
		return make(r);
	}

	@Override
	public void start(Node target) {
		super.start(target);
		mIndex = 0;
		mChildStarted = false;
	}

	@Override
	protected float advance(float dt) {
		while (mIndex < mActions.length) {
			Action a = mActions[mIndex];
			if (!mChildStarted) {
				a.start(mTarget);
				mChildStarted = true;
			}
			dt = a.step(dt);
			if (!a.isDone())
				return 0;
			mIndex++;
			mChildStarted = false;
		}
		mDone = true;
		return dt;
	}
}
