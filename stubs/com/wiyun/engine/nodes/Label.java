// Stands in for the engine's Label: text whose size is estimated from the font size (half a size per character).
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYColor3B;

public class Label extends Node {
	private String mText;
	private float mSize, mLineWidth;

	private Label(String text, float size) {
		mSize = size;
		setText(text);
	}

	public static Label make(String text) {
		return new Label(text, 24);
	}

	public static Label make(String text, float size) {
		return new Label(text, size);
	}

	public String getText() {
		return mText;
	}

	public void setText(String text) {
		mText = text;
		float w = text.length() * mSize / 2;
		int lines = mLineWidth > 0 ? Math.max(1, (int) Math.ceil(w / mLineWidth)) : 1;
		setContentSize(lines > 1 ? mLineWidth : w, lines * mSize);
	}

	// nothing is drawn, so the colour is not kept
	public void setColor(WYColor3B color) {
	}

	// wraps the text at this width
	public void setLineWidth(float width) {
		mLineWidth = width;
		setText(mText);
	}
}
