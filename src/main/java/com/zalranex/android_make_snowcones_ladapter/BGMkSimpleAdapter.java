/*
 * Adapter that turns a texture list into scroll-view buttons and overlays a lock sprite on each
 * item the category reports as not free.
 */
package com.zalranex.android_make_snowcones_ladapter;

import com.zenlerix.framework.app.iap.Category;
import com.zenlerix.framework.widget.MKSimpleAdapter;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

public class BGMkSimpleAdapter extends MKSimpleAdapter {

	public BGMkSimpleAdapter(ArrayList<Texture2D> texList, Texture2D lock,Texture2D scrollViewBg,Category mCategory) {
		super(texList, lock,scrollViewBg,mCategory);
	}
	
	@Override
	public Button getView(int position, Button view, Node parent) {

		// Button for item position. Its click passes that index to the scroll view's onItemClick.
		// build the button only when no cached view is passed in
		if (view == null) {

			Sprite sprite1 = Sprite.make(texList.get(position));
			view = Button.make(sprite1, null, null, null, new TargetSelector(mMKScrollView, "onItemClick(int)", new Object[] { position }));

			// lock
			if (this.lock != null) {
				Sprite sprite_lock = Sprite.make(this.lock);
				sprite_lock.setAnchor(0, 0);
				sprite_lock.setPosition(0, 0);
				// Tag 1 is the key the visibility check below looks up with getChild(1).
				sprite_lock.setTag(1);
				// Z-order 1 draws the lock above the button's own image.
				view.addChild(sprite_lock, 1);
			}
		}

		// Runs for both new and reused views, so a reused button's lock is re-shown or hidden for
		// its current position. It is skipped when there is no category or when no lock child was
		// added because lock was null.
		if (mCategory != null && view.getChild(1) != null) {
			// Gets a Sprite handle on the lock child from its pointer so its visibility can be
			// set.
			Sprite sprite = Sprite.from_3(view.getChild(1).getPointer());
			if (!mCategory.isFree(position)) {
				sprite.setVisible(true);
			} else {
				sprite.setVisible(false);
			}

		}
		return view;
	}

}
