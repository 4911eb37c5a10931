/*
 * Builds scroll-view cells. Each new button has the shared background as its face, the position's
 * texture centred on it, and, when a lock texture is set, a lock sprite with tag 1 above it.
 * Tapping a cell calls the scroll view's onItemClick with its position. Reused buttons only have
 * their lock refreshed.
 */
package com.zenlerix.framework.widget;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;
import com.zenlerix.framework.app.iap.Category;

import java.util.ArrayList;

/** Items on a unit background, with a lock (tag 1) over those not free in the category. */
public class MKSimpleAdapter extends MKBaseAdapter {
	public ArrayList<Texture2D> texList;
	public Texture2D lock, scrollViewBg;
	public Category mCategory;

	public MKSimpleAdapter(ArrayList<Texture2D> texList, Texture2D lock, Texture2D scrollViewBg, Category category) {
		this.texList = texList;
		this.lock = lock;
		this.scrollViewBg = scrollViewBg;
		mCategory = category;
	}

	@Override
	public int getCount() {
		// A null list gives zero cells.
		return texList == null ? 0 : texList.size();
	}

	@Override
	public Button getView(int position, Button view, Node parent) {
		if (view == null) {
			Sprite bg = Sprite.make(scrollViewBg);
			// mMKScrollView is captured here, so it must already be set; setAdapter sets it before
			// calling getView.
			view = Button.make(bg, null, null, null,
					new TargetSelector(mMKScrollView, "onItemClick(int)", new Object[] { position }));
			view.addChild(center(Sprite.make(texList.get(position)), bg), 0);
			if (lock != null) {
				Sprite l = center(Sprite.make(lock), bg);
				l.setTag(1);
				view.addChild(l, 1);
			}
		}
		// Finds the lock by tag 1; without a lock texture this is null and nothing is toggled.
		// With no category the lock stays hidden.
		Node l = view.getChild(1);
		if (l != null)
			l.setVisible(mCategory != null && !mCategory.isFree(position));
		return view;
	}

	private static Sprite center(Sprite s, Sprite bg) {
		s.setPosition(bg.getWidth() / 2, bg.getHeight() / 2);
		return s;
	}
}
