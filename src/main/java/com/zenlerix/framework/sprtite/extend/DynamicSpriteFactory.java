package com.zenlerix.framework.sprtite.extend;

import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

/** Makes the painting sprites and pauses or resumes them all. */
public class DynamicSpriteFactory {
	private static final DynamicSpriteFactory sInstance = new DynamicSpriteFactory();
	final ArrayList<DynamicSprite> mSprites = new ArrayList<DynamicSprite>();

	public static DynamicSpriteFactory getInstance() {
		return sInstance;
	}

	// the int arguments are not used
	public DynamicSprite createDynamicSprite(Texture2D texture, Texture2D brush, int a, int b, int c, int d, int e) {
		DynamicSprite s = new DynamicSprite(texture, brush);
		mSprites.add(s);
		return s;
	}

	public void pause() {
		for (DynamicSprite s : mSprites)
			s.mPaused = true;
	}

	public void resume() {
		for (DynamicSprite s : mSprites)
			s.mPaused = false;
	}
}
