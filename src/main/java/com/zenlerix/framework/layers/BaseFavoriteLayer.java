/*
 * Base for the favourites screen. The constructor loads every readable thumbnail, in file-name
 * order, into texs, with its file name at the same index in mFavoriteFileNames; initNecessaryInfo
 * then runs, so the subclass sees the loaded lists. Deleting the picture at currentPicIndex
 * removes it from both lists and deletes both the full picture and the thumbnail of that name.
 */
package com.zenlerix.framework.layers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.opengl.Texture2D;
import com.zenlerix.framework.app.base.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** The saved favourites: their thumbnails, file names and deletion. */
public abstract class BaseFavoriteLayer extends BaseLayer {
	protected ArrayList<Texture2D> texs = new ArrayList<Texture2D>();
	protected ArrayList<String> mFavoriteFileNames = new ArrayList<String>();
	protected int currentPicIndex;
	// texts: share subject and content, delete title and question, saved and failed notes
	protected String[] btnPaths, texts;
	protected float[] pointX, pointY, editPoint;
	protected String editPath;

	public BaseFavoriteLayer() {
		// listFiles gives null when the folder is missing, which leaves both lists empty.
		File[] files = new File(BaseApplication.EXTERNAL_FOLDER_FAVORITE_THUMBNAIL_PATH).listFiles();
		if (files != null) {
			Arrays.sort(files);
			for (File f : files) {
				Bitmap b = BitmapFactory.decodeFile(f.getPath());
				// A file that does not decode is skipped in both lists, so their indexes stay
				// aligned.
				if (b != null) {
					texs.add(Texture2D.make(b));
					mFavoriteFileNames.add(f.getName());
				}
			}
		}
		initNecessaryInfo();
	}

	public abstract void initNecessaryInfo();

	public void showDeleteDialog() {
		// OK calls deleteOk by this exact name and signature.
		okDialog(texts[2], texts[3], "deleteOk(Object)").show(true);
	}

	public void deleteOk(Object dialog) {
		((Dialog) dialog).dismiss(true);
		deletePicture();
	}

	// deletes the current picture and its thumbnail
	public boolean deletePicture() {
		if (currentPicIndex < 0 || currentPicIndex >= texs.size())
			return false;
		texs.remove(currentPicIndex);
		String name = mFavoriteFileNames.remove(currentPicIndex);
		new File(BaseApplication.EXTERNAL_FOLDER_FAVORITE_PATH, name).delete();
		// The result reports only whether the thumbnail was deleted.
		return new File(BaseApplication.EXTERNAL_FOLDER_FAVORITE_THUMBNAIL_PATH, name).delete();
	}

	// dp to base units
	public float DP(float dp) {
		// e.g. density 2 and BEST_SCALE 1.5 turn 30 dp into 40 base units.
		return dp * context.getResources().getDisplayMetrics().density / BaseApplication.BEST_SCALE;
	}
}
