// Stands in for the engine's Animate: steps a Sprite's texture through an Animation's frames.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

public class Animate extends Action {
	private final Animation mAnimation;

	private Animate(Animation animation) {
		super(animation.getDuration());
		mAnimation = animation;
	}

	public static Animate make(Animation animation) {
		return new Animate(animation);
	}

	@Override
	public Action reverse() {
		Texture2D[] f = mAnimation.getFrames();
		Texture2D[] r = new Texture2D[f.length];
		for (int i = 0; i < f.length; i++)
			r[i] = f[f.length - 1 - i];
		return make(new Animation(0, mAnimation.getDuration(), r));
	}

	@Override
	protected void update(float t) {
		Texture2D[] f = mAnimation.getFrames();
		((Sprite) mTarget).setTexture(f[Math.min(f.length - 1, (int) (t * f.length))]);
	}
}
