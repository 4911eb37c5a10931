// Stands in for the engine's Sprite: a node whose content size is its texture's.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

public class Sprite extends Node {
	private Texture2D mTexture;

	public Sprite(Texture2D texture) {
		setTexture(texture);
	}

	public static Sprite make(Texture2D texture) {
		return new Sprite(texture);
	}

	public static Sprite from_3(int pointer) {
		return (Sprite) from(pointer);
	}

	public void setTexture(Texture2D texture) {
		mTexture = texture;
		if (texture != null)
			setContentSize(texture.getWidth(), texture.getHeight());
	}

	public Texture2D getTexture() {
		return mTexture;
	}
}
