// Stands in for the engine's Animation: frames shown for the same time each.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

public class Animation {
	private float mDelay;
	private Texture2D[] mFrames;

	// delay: how long each frame shows
	public Animation(int id, float delay, Texture2D... frames) {
		mDelay = delay;
		mFrames = frames;
	}

	public float getDelay() {
		return mDelay;
	}

	public Texture2D[] getFrames() {
		return mFrames;
	}
}
