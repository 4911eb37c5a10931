/*
 * Builds the shop screen: a background, a vertical list of four package buttons and a back button,
 * all drawn from images/shop/. Each texture made here goes into cacheList so that destroy can
 * recycle them together when the layer leaves. A tap on list row n asks InAppBilling to buy
 * package n, then sets that button's enabled state from whether the package is still unowned.
 * Back, by button or device key, pops the scene.
 */
package com.zalranex.android_make_snowcones_layer;

import com.zalranex.android_make_snowcones.HomeActivity;
import com.zalranex.android_make_snowcones_ladapter.MyShopAdapter;
import com.zenlerix.framework.app.iap.InAppBilling;
import com.zenlerix.framework.layers.BaseLayer;
import com.zenlerix.framework.widget.MKListView;
import com.zenlerix.framework.widget.MKScrollView;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

/** The shop: a list of the four packages; a tap buys one. */
public class ShopLayer extends BaseLayer implements MKScrollView.MKOnViewItemClick {
	private static final String PATH = "images/shop/";
	/**
	 * Collects every texture this layer creates, so all of them can be released in destroy.
	 */
	private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();

	public ShopLayer() {
		Sprite bg = Sprite.make(mTextureManagerUtil.createTexture(PATH + "shop_bg.jpg", cacheList));
		bg.setAnchor(0, 0);
		bg.setPosition(0, 0);
		addChild(bg, -1);

		String[] normal = new String[4], disable = new String[4];
		// Package i uses pkgi.png and pkgi_disable.png, e.g. i = 2 gives images/shop/pkg2.png and
		// images/shop/pkg2_disable.png, and the adapter gets both arrays in the same order.
		for (int i = 0; i < 4; i++) {
			normal[i] = PATH + "pkg" + i + ".png";
			disable[i] = PATH + "pkg" + i + "_disable.png";
		}
		MKListView list = new MKListView();
		list.setHorizontal(false);
		list.setAnchor(0.5f, 0.5f);
		list.setPosition(240, 380);
		list.setSize(480, 600);
		list.setSpace(20);
		list.setOnViewItemClick(this);
		list.setAdapter(new MyShopAdapter(normal, disable));
		addChild(list, 1);

		Button back = Button.make(Sprite.make(mTextureManagerUtil.createTexture(PATH + "btn_back.png", cacheList)),
				null, null, null, this, "backClick");
		back.setPosition(60, 740);
		addChild(back, 2);
	}

	/**
	 * position is the row index and goes straight on as the SKU index, so the list order must
	 * match the order of the SKUs given to InAppBilling.
	 */
	public void onItemClick(int position, Button button) {
		InAppBilling.getInstance().purchase(position);
		button.setEnabled(InAppBilling.getInstance().isPackageAvailable(position));
	}

	public void backClick() {
		HomeActivity.popScene();
	}

	@Override
	public boolean onBack() {
		backClick();
		return true;
	}

	@Override
	protected void destroy() {
		super.destroy();
		// Frees all textures collected in cacheList during construction.
		mTextureManagerUtil.recycle(cacheList, false);
	}
}
