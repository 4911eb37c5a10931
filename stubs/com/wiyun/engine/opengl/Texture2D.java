// Stands in for the engine's Texture2D: an image's size, read from the app's assets or a Bitmap; nothing is uploaded.
package com.wiyun.engine.opengl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.wiyun.engine.nodes.Director;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Unlike an engine texture, this one never makes an OpenGL texture: a path texture keeps only its
 * decoded size, and getBitmap decodes the file again on every call.
 */
public class Texture2D {
	private String mPath;
	private Bitmap mBitmap;
	private float mWidth, mHeight;

	private Texture2D(String path, Bitmap bitmap, float w, float h) {
		mPath = path;
		mBitmap = bitmap;
		mWidth = w;
		mHeight = h;
	}

	// an asset image (or an absolute file path); only its bounds are decoded; cached by path
	public static Texture2D make(String path) {
		Texture2D t = TextureManager.getInstance().mTextures.get(path);
		if (t == null) {
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			try (InputStream in = open(path)) {
				BitmapFactory.decodeStream(in, null, o);
			} catch (IOException e) {
				throw new RuntimeException("no image " + path, e);
			}
			if (o.outWidth <= 0)
				throw new RuntimeException("not an image " + path);
			t = new Texture2D(path, null, o.outWidth, o.outHeight);
			TextureManager.getInstance().mTextures.put(path, t);
		}
		return t;
	}

	public static Texture2D make(Bitmap bitmap) {
		return new Texture2D(null, bitmap, bitmap.getWidth(), bitmap.getHeight());
	}

	private static InputStream open(String path) throws IOException {
		if (path.startsWith("/"))
			return new FileInputStream(path);
		Context c = Director.getInstance().getContext();
		if (c == null)
			throw new IllegalStateException("no Director context for " + path);
		return c.getAssets().open(path);
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public String getPath() {
		return mPath;
	}

	public Bitmap getBitmap() {
		if (mBitmap != null)
			return mBitmap;
		try (InputStream in = open(mPath)) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
