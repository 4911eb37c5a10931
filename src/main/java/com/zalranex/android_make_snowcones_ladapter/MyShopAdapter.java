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
	public Button getView(final int Position, Button view, Node parent) {
		// Normal and disabled paths are read at the same index, so the two arrays must line up.
		if (view == null) {
			int re_index = Position;
			Sprite sprite1 = Sprite.make(Texture2D.make(normal_texList_path[re_index]));
			Sprite sprite11 = Sprite.make(Texture2D.make(disable_texList_path[re_index]));
			
			view = Button.make(sprite1, null, sprite11, null, new TargetSelector(mMKScrollView, "onItemClick(int)", new Object[] { re_index }));
			// the first four items are enabled only while their package is available
			if(re_index<=3){
				// Enabled state is set only when the button is built. Cached buttons do not pick
				// up later changes in availability.
				boolean ban = InAppBilling.getInstance().isPackageAvailable(re_index);
				view.setEnabled(ban);
			}
			
		}
		return view;
	}

}
