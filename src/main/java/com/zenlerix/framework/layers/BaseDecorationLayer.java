/*
 * Base for the decorating screen: a list of categories on a top layer and a grid of one category's
 * items, with next and reset buttons, over a bottom layer holding the sprite being decorated.
 * Subclasses fill in the fields through initNecessaryInfo, which runs first because the
 * constructor reads them. A list tap shows or hides the grid for that category, pointing the grid
 * adapter at that category's loaded icons and its Category. A grid tap hides the grid and either
 * hands the item to the subclass or, for a locked item, opens the shop.
 */
package com.zenlerix.framework.layers;

import android.graphics.Bitmap;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.app.iap.InAppBilling;
import com.zenlerix.framework.widget.MKGridView;
import com.zenlerix.framework.widget.MKListView;
import com.zenlerix.framework.widget.MKScrollView;
import com.zenlerix.framework.widget.MKSimpleAdapter;

import java.util.ArrayList;

/** Decoration: a list of categories over a grid of the chosen category's items. */
public abstract class BaseDecorationLayer extends BaseLayer implements MKScrollView.MKOnViewItemClick {
	protected Layer bottomLayer, topLayer;
	protected MKListView mListView;
	protected MKGridView mGridView;
	protected ArrayList<Texture2D> lvItems = new ArrayList<Texture2D>(), currentTexs;
	protected String[] mCategoriesNames;
	protected MKSimpleAdapter gvAdapter;
	protected Button btnNext, btnReset;
	protected Sprite eatSpriteContainer;
	protected String nextPath, resetPath;
	protected float lvX, lvY, nextX, nextY, resetX, resetY;
	// the category shown in the grid
	private int mCategoryIndex;

	public BaseDecorationLayer() {
		// Must set eatSpriteContainer, the list and button positions and the next/reset paths, all
		// read right after.
		initNecessaryInfo();
		bottomLayer = new Layer();
		addChild(bottomLayer, 1);
		topLayer = new Layer();
		addChild(topLayer, 10);
		// the container's own space is the layer's
		eatSpriteContainer.setAnchor(0, 0);
		eatSpriteContainer.setPosition(0, 0);
		bottomLayer.addChild(eatSpriteContainer, 1);
		mListView = new MKListView();
		mListView.setPosition(lvX, lvY);
		mListView.setOnViewItemClick(this);
		topLayer.addChild(mListView, 3);
		mGridView = new MKGridView();
		// Hidden until a category is chosen in the list.
		mGridView.setVisible(false);
		mGridView.setOnViewItemClick(this);
		topLayer.addChild(mGridView, 3);
		// The next and reset buttons call next and btn_reset by name, so those methods must keep
		// these names.
		btnNext = Button.make(Sprite.make(mTextureManagerUtil.createTexture(nextPath, null)), null, null, null, this, "next");
		btnNext.setPosition(nextX, nextY);
		topLayer.addChild(btnNext, 4);
		btnReset = Button.make(Sprite.make(mTextureManagerUtil.createTexture(resetPath, null)), null, null, null, this,
				"btn_reset");
		btnReset.setPosition(resetX, resetY);
		topLayer.addChild(btnReset, 4);
	}

	public abstract void initNecessaryInfo();

	// after the grid was shown or hidden for this category
	public abstract void clickListView(int position);

	public abstract void next();

	public abstract void screenShotToNext(Bitmap bitmap);

	public abstract void btn_reset();

	public abstract void reset();

	public abstract void gotoShop();

	public abstract void onGridViewItemClick(int position, String categoryName);

	// the list toggles the grid for its category; a grid item is used or, locked, opens the shop
	public void onItemClick(int position, Button button) {
		// List rows are told apart from grid cells by whether the tapped button is one of the
		// list's cached nodes.
		if (mListView.nodeCache.contains(button)) {
			// Tapping the open category again closes the grid, while any other row switches it,
			// e.g. with category 2 open, tapping 2 hides it and tapping 3 shows category 3's
			// icons.
			if (mGridView.isVisible() && position == mCategoryIndex)
				mGridView.setVisible(false);
			else {
				mCategoryIndex = position;
				String name = mCategoriesNames[position];
				// Icons come from type_icons, so a category's icons must be loaded before its row
				// is tapped.
				currentTexs = BaseApplication.type_icons.get(name);
				gvAdapter.texList = currentTexs;
				gvAdapter.mCategory = InAppBilling.getCategory(name);
				mGridView.setAdapter(gvAdapter);
				mGridView.setVisible(true);
			}
			clickListView(position);
			return;
		}
		// A grid tap closes the grid first, whatever the item.
		mGridView.setVisible(false);
		// position is the item index within the category; with 3 free items, positions 0–2 are
		// used at once and 3 opens the shop unless an owned package unlocks the category.
		if (!gvAdapter.mCategory.isFree(position))
			gotoShop();
		else
			onGridViewItemClick(position, mCategoriesNames[mCategoryIndex]);
	}
}
