package com.zenlerix.framework.util;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;

import java.util.ArrayList;

/** Makes textures into a list, so that a layer can free them all later. */
public class TextureManagerUtil {
	private static final TextureManagerUtil sInstance = new TextureManagerUtil();

	public static TextureManagerUtil getInstance() {
		return sInstance;
	}

	/** The texture of an asset; added to the list when there is one. */
	public Texture2D createTexture(String path, ArrayList<Texture2D> list) {
		Texture2D tex = Texture2D.make(path);
		if (list != null)
			list.add(tex);
		return tex;
	}

	public void recycle(ArrayList<Texture2D> list, boolean removeAll) {
		for (Texture2D tex : list)
			TextureManager.getInstance().removeTexture(tex, removeAll);
		list.clear();
	}

	public void removeTexture(Texture2D tex, boolean removeAll) {
		TextureManager.getInstance().removeTexture(tex, removeAll);
	}
}
