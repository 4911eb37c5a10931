/*
 * Base for the home screen. The constructor reads the category names and lets the subclass fill
 * paths and positions in makeHomeLayer. It then builds slots 0 and 1 as plain sprites and the rest
 * as buttons on uiLayer, which stays hidden until the subclass shows it. Icons are loaded per
 * category by GetIconTexThread tasks, each posting its work to the main thread; endCount counts
 * the tasks still to finish, and the last one calls completeLoad.
 */
package com.zenlerix.framework.layers;

import android.os.Handler;
import android.os.Looper;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.app.iap.InAppBilling;
import com.zenlerix.framework.widget.MKDialogFactory;

import java.util.ArrayList;

/** The home screen: background, the menu (hidden until loaded) and the icon loading. */
public abstract class BaseHomeLayer extends BaseLayer {
	// per slot: 0 background, 1 image over it, 2 shop, 3 favourites, 4 more games, 5 start
	private static final String[] SELECTORS = { null, null, "onShopClicked", "onFavoriteClicked", "onMoreGameClicked",
			"onStartClicked" };
	protected String[] mCategoriesNames, spritePath;
	/**
	 * Must be set to the number of GetIconTexThread tasks before they run.
	 */
	protected int endCount;
	protected int[] spriteX, spriteY;
	protected Layer uiLayer;
	protected Button startBtn, btnOk;

	public BaseHomeLayer() {
		// Read before makeHomeLayer so the subclass can use the names there.
		mCategoriesNames = InAppBilling.getCategoryNamesFromXML();
		makeHomeLayer();
		uiLayer = new Layer();
		uiLayer.setVisible(false);
		addChild(uiLayer, 10);
		// spritePath can have at most six entries, one per SELECTORS slot, and a null path leaves
		// its slot empty.
		for (int i = 0; i < spritePath.length; i++) {
			if (spritePath[i] == null)
				continue;
			Sprite s = Sprite.make(mTextureManagerUtil.createTexture(spritePath[i], null));
			if (SELECTORS[i] == null) {
				s.setAnchor(0, 0);
				s.setPosition(spriteX[i], spriteY[i]);
				// Plain sprites are drawn at a z order equal to their slot, so the image in slot 1
				// lies over the background in slot 0.
				addChild(s, i);
				continue;
			}
			Button b = Button.make(s, null, null, null, this, SELECTORS[i]);
			b.setPosition(spriteX[i], spriteY[i]);
			uiLayer.addChild(b, 1);
			// Slot 5 is the start button, kept so subclasses can reach it.
			if (i == 5)
				startBtn = b;
		}
		btnOk = MKDialogFactory.button(MKDialogFactory.getInstance().okPath);
	}

	public abstract void makeHomeLayer();

	public abstract void onStartClicked();

	public abstract void onFavoriteClicked();

	public abstract void onShopClicked();

	public abstract void onMoreGameClicked();

	// all icons are loaded
	public abstract void completeLoad();

	public void onRestoreClicked() {
		InAppBilling.getInstance().restore(BaseApplication.DEBUG_INFO);
	}

	public void onReAdd() {
	}

	/** Loads one category's icons into type_icons; the last one to finish calls completeLoad. */
	public class GetIconTexThread implements Runnable {
		private String mName;

		public GetIconTexThread(int index, String name) {
			mName = name;
		}

		// textures and nodes belong to the main thread
		public void run() {
			// Textures and the shared map are touched only on the main thread, where every
			// decrement of endCount here also happens.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					ArrayList<Texture2D> list = new ArrayList<Texture2D>();
					// e.g. category "cup" loads images/iconlists/icon_cup/icon_cup0.png up to the
					// category's count minus one, in index order.
					String dir = "images/iconlists/icon_" + mName + "/icon_" + mName;
					for (int i = 0; i < InAppBilling.getCategory(mName).getCount(); i++)
						mTextureManagerUtil.createTexture(dir + i + ".png", list);
					BaseApplication.type_icons.put(mName, list);
					if (--endCount == 0)
						completeLoad();
				}
			});
		}
	}
}
