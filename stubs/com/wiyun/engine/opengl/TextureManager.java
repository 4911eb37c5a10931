// Stands in for the engine's TextureManager: the cache of path textures.
package com.wiyun.engine.opengl;

import java.util.HashMap;

public class TextureManager {
	private static final TextureManager sInstance = new TextureManager();
	final HashMap<String, Texture2D> mTextures = new HashMap<>();

	public static TextureManager getInstance() {
		return sInstance;
	}

	public void removeTexture(Texture2D t, boolean removeAll) {
		if (t != null)
			removeTexture(t.getPath());
	}

	public void removeTexture(String path) {
		mTextures.remove(path);
	}

	public void removeAllTextures() {
		mTextures.clear();
	}
}
