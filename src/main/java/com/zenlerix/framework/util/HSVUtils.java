package com.zenlerix.framework.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.wiyun.engine.opengl.Texture2D;

/** Recolours textures. */
public class HSVUtils {

	/**
	 * A new texture whose pixels have the hue turned by hsv[0] degrees and saturation and
	 * brightness raised by hsv[1] and hsv[2]; transparent pixels stay as they are.
	 */
	public static Texture2D applyHSB(Texture2D tex, float[] hsv) {
		Bitmap src = tex.getBitmap();
		int w = src.getWidth(), h = src.getHeight();
		int[] px = new int[w * h];
		src.getPixels(px, 0, w, 0, 0, w, h);
		float[] c = new float[3];
		for (int i = 0; i < px.length; i++) {
			int a = Color.alpha(px[i]);
			if (a == 0)
				continue;
			Color.colorToHSV(px[i], c);
			c[0] = ((c[0] + hsv[0]) % 360 + 360) % 360;
			c[1] = Math.max(0, Math.min(1, c[1] + hsv[1]));
			c[2] = Math.max(0, Math.min(1, c[2] + hsv[2]));
			px[i] = Color.HSVToColor(a, c);
		}
		return Texture2D.make(Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888));
	}
}
