package com.zenlerix.framework.sprtite.extend;

import android.view.MotionEvent;

/** Touches on an MKSprite, with the sprite's tag. */
public interface OnMKSpriteTouchListener {
	void onClickDownSprite(MKSprite sprite, int tag, MotionEvent event);

	// count: the moves since the touch began
	void onMoveSprite(MKSprite sprite, int tag, int count, MotionEvent event);

	void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event);
}
