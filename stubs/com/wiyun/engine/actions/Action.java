// Stands in for the engine's Action: a timed change of a node, advanced by the Director's frames.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public abstract class Action {
	protected float mDuration;
	private float mElapsed;
	protected Node mTarget;
	protected boolean mDone;
	private Callback mCallback;

	// tag: the action's hash code; dt: the frame's time step
	public interface Callback {
		void onStart(int tag);

		void onStop(int tag);

		void onUpdate(int tag, float dt);
	}

	protected Action(float duration) {
		mDuration = duration;
	}

	public Action autoRelease() {
		return this;
	}

	public void setCallback(Callback callback) {
		mCallback = callback;
	}

	public float getDuration() {
		return mDuration;
	}

	public boolean isDone() {
		return mDone;
	}

	public abstract Action reverse();

	// starts, or restarts, on a node
	public void start(Node target) {
		mTarget = target;
		mElapsed = 0;
		mDone = false;
		if (mCallback != null)
			mCallback.onStart(hashCode());
	}

	// advances by dt seconds and returns the time left over past the end
	public float step(float dt) {
		mElapsed += dt;
		float left = advance(dt);
		if (mCallback != null) {
			mCallback.onUpdate(hashCode(), dt);
			if (mDone)
				mCallback.onStop(hashCode());
		}
		return left;
	}

	protected float advance(float dt) {
		mDone = mElapsed >= mDuration - 1e-4f;
		update(mDone ? 1 : mElapsed / mDuration);
		return mDone ? Math.max(0, mElapsed - mDuration) : 0;
	}

	// t: 0 at the start, 1 at the end
	protected void update(float t) {
	}
}
