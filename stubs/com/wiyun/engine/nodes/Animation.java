// Stands in for the engine's Animation: frames shown for the same time each, over a duration.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

public class Animation {
	private float mDuration;
	private Texture2D[] mFrames;

	public Animation(int id, float duration, Texture2D... frames) {
		mDuration = duration;
		mFrames = frames;
	}

	public float getDuration() {
		return mDuration;
	}

	public Texture2D[] getFrames() {
		return mFrames;
	}
}
