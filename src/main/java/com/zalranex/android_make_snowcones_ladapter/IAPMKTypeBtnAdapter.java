/*
 * Adapter that builds scroll-view buttons from textures and adds a half-size lock badge in the
 * bottom-right corner of items the category does not report as free.
 */
package com.zalranex.android_make_snowcones_ladapter;

import com.zenlerix.framework.app.iap.Category;
import com.zenlerix.framework.widget.MKTypeBtnAdapter;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

public class IAPMKTypeBtnAdapter extends MKTypeBtnAdapter {
	protected Texture2D lockTexture;
	protected Category category;
	
	public IAPMKTypeBtnAdapter(ArrayList<Texture2D> texList,Category category,Texture2D lockTexture) {
		super(texList);
		this.category = category;
		this.lockTexture = lockTexture;
	}

	@Override
	public Button getView(int position, Button convertView, Node parent) {
		if (convertView == null) {
			Sprite normal_sprite = Sprite.make(texList.get(position));
			convertView = Button.make(normal_sprite, null, null, null, new TargetSelector(mMKScrollView, "onItemClick(int)", new Object[] { position }));

			// The check runs only when a button is first built, so a reused view keeps its badge
			// even if the item's free state changes. The category must be non-null.
			if(!category.isFree(position) ){
				Sprite spr_key = Sprite.make(lockTexture);
				spr_key.setScale(0.5f);
				// Anchor (1, 0) at position (width, 0) pins the badge's bottom-right corner to the
				// button's bottom-right corner.
				spr_key.setAnchor(1.0f, 0);
				spr_key.setPosition(convertView.getWidth(), 0);
				convertView.addChild(spr_key, 10);
			}
		}

		return convertView;
	}

}
