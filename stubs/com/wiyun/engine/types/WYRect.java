// Stands in for the engine's WYRect: an axis-aligned rectangle from its bottom-left corner.
package com.wiyun.engine.types;

public class WYRect {
	private float mX, mY, mWidth, mHeight;

	public static WYRect make(float x, float y, float w, float h) {
		WYRect r = new WYRect();
		r.mX = x;
		r.mY = y;
		r.mWidth = w;
		r.mHeight = h;
		return r;
	}

	public float minX() {
		return mX;
	}

	public float minY() {
		return mY;
	}

	public float maxX() {
		return mX + mWidth;
	}

	public float maxY() {
		return mY + mHeight;
	}

	public float width() {
		return mWidth;
	}

	public float height() {
		return mHeight;
	}

	public boolean containsPoint(float x, float y) {
		return x >= minX() && x <= maxX() && y >= minY() && y <= maxY();
	}

	public boolean containsRect(WYRect r) {
		return containsPoint(r.minX(), r.minY()) && containsPoint(r.maxX(), r.maxY());
	}
}
