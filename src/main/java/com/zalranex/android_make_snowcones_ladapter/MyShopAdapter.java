/*
 * Shop adapter that builds each item button from image paths, with a separate disabled image, and
 * routes clicks to the scroll view's onItemClick.
 */
package com.zalranex.android_make_snowcones_ladapter;

import com.zenlerix.framework.app.iap.InAppBilling;
import com.zenlerix.framework.widget.MKShopAdapter;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

public class MyShopAdapter extends MKShopAdapter {
	
	public MyShopAdapter(String[] normal_texList_path,String[] disable_texList_path) {
		super(normal_texList_path, disable_texList_path);
	}
	
	@Override
	public Button getView(final int position, Button view, Node parent) {
		if (view == null) {
			// Textures are loaded from the paths only when a button is first built. Both path
			// arrays must have an entry at position.
			Sprite normalSprite = Sprite.make(Texture2D.make(normal_texList_path[position]));
			Sprite disabledSprite = Sprite.make(Texture2D.make(disable_texList_path[position]));
			
			// The third Button.make slot takes disabledSprite, the image the button shows while
			// disabled.
			view = Button.make(normalSprite, null, disabledSprite, null, new TargetSelector(mMKScrollView, "onItemClick(int)", new Object[] { position }));
			// the first four items are enabled only while their package is available
			if(position<=3){
				// The enabled state is set only when the view is created, so a reused button is
				// not rechecked. Items at index 4 and above keep their state as created.
				view.setEnabled(InAppBilling.getInstance().isPackageAvailable(position));
			}
			
		}
		return view;
	}

}
