package com.zenlerix.framework.sprtite.extend;

import android.view.MotionEvent;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;

/** A painting sprite: while daubing, a drag over it stamps the brush along the finger. */
public class DynamicSprite extends MKSprite {
	private Texture2D mBrush;
	private boolean mDaub = true, mFront;
	boolean mPaused;

	DynamicSprite(Texture2D texture, Texture2D brush) {
		super(texture);
		mBrush = brush;
		setTouchEnabled(true);
	}

	public void setIsdaub(boolean daub) {
		mDaub = daub;
	}

	// whether a touch brings the sprite in front of its siblings
	public void setBringToFront(boolean front) {
		mFront = front;
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent e) {
		if (!mDaub || mPaused || !hitTest(e))
			return false;
		if (mFront)
			getParent().reorderChild(this, Integer.MAX_VALUE);
		return wyTouchesMoved(e);
	}

	// a brush stamp, as a child, where the finger is over the sprite
	@Override
	public boolean wyTouchesMoved(MotionEvent e) {
		WYPoint p = Director.getInstance().convertToGL(e.getX(), e.getY());
		if (mDaub && !mPaused && hitTest(p.x, p.y)) {
			p = convertToNodeSpace(p.x, p.y);
			Sprite s = Sprite.make(mBrush);
			s.setPosition(p.x, p.y);
			addChild(s);
		}
		return true;
	}

	@Override
	public void onRemoved() {
		DynamicSpriteFactory.getInstance().mSprites.remove(this);
	}
}
