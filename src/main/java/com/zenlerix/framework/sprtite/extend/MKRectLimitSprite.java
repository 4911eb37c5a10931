package com.zenlerix.framework.sprtite.extend;

import android.view.MotionEvent;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

/** A sprite dragged by the finger; its box stays inside a rectangle of its parent's space. */
public class MKRectLimitSprite extends MKSprite {
	private WYRect mRect;
	private float mDx, mDy;

	// the flag is not used: the sprite is always dragged
	public MKRectLimitSprite(Texture2D texture, WYRect rect, boolean flag) {
		super(texture);
		mRect = rect;
		setTouchEnabled(true);
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent e) {
		if (!super.wyTouchesBegan(e))
			return false;
		WYPoint p = local(e);
		mDx = getPositionX() - p.x;
		mDy = getPositionY() - p.y;
		return true;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent e) {
		WYPoint p = local(e);
		WYRect b = getBoundingBoxRelativeToParent();
		// the box's edges relative to the position
		float l = b.minX() - getPositionX(), d = b.minY() - getPositionY();
		setPosition(clamp(p.x + mDx, mRect.minX() - l, mRect.maxX() - l - b.width()),
				clamp(p.y + mDy, mRect.minY() - d, mRect.maxY() - d - b.height()));
		return super.wyTouchesMoved(e);
	}

	private static float clamp(float v, float min, float max) {
		return Math.max(min, Math.min(v, max));
	}

	// the finger in the parent's space
	private WYPoint local(MotionEvent e) {
		WYPoint p = Director.getInstance().convertToGL(e.getX(), e.getY());
		return getParent().convertToNodeSpace(p.x, p.y);
	}
}
