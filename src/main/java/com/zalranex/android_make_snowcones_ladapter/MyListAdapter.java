/*
 * Adapter for a single-selection list. Each button sends its click to btn_click, which swaps
 * textures between the normal and highlighted lists so that at most one item shows as selected,
 * then forwards the click to the scroll view. currentPosition holds the selection, with -1 meaning
 * none. clearHighlight resets it, and release recycles both texture lists.
 */
package com.zalranex.android_make_snowcones_ladapter;

import com.zenlerix.framework.util.TextureManagerUtil;
import com.zenlerix.framework.widget.MKTypeBtnAdapter;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

public class MyListAdapter extends MKTypeBtnAdapter {
	/**
	 * Highlighted textures, indexed like texList, so the list must have an entry for every
	 * position.
	 */
	private ArrayList<Texture2D> texList_h;
	private int currentPosition = -1;

	public MyListAdapter(ArrayList<Texture2D> texList,ArrayList<Texture2D> texList_h) {
		super(texList);
		this.texList_h = texList_h;
	}

	@Override
	public Button getView(int position, Button view, Node parent) {
		if (view == null) {
			// The click goes to this adapter rather than to the scroll view, so the highlight
			// changes before onItemClick runs.
			view = Button.make(
					Sprite.make(texList.get(position)), null, null, null,
					new TargetSelector(this, "btn_click(int)", new Object[] { position })
					);
		}
		return view;
	}

	public void btn_click(int position) {
		
		// Restores the previous selection's normal texture first, so only one item stays
		// highlighted.
		if(currentPosition!=-1){
			mMKScrollView.nodeCache.get(currentPosition).setTexture(texList.get(currentPosition), null, null,
					null);
		}
		
		// Clicking the selected item again deselects it. For example, with 2 selected, a click on
		// 2 restores its normal texture and sets currentPosition to -1.
		if(currentPosition == position){
			currentPosition = -1;
		}else{
			currentPosition = position;
			mMKScrollView.nodeCache.get(currentPosition).setTexture(texList_h.get(currentPosition), null, null,
 					null);
		}
		
		// The click is forwarded even when it deselected the item.
		mMKScrollView.onItemClick(position);
	}
	
	public void clearHighlight(){
		if(currentPosition!=-1){
			mMKScrollView.nodeCache.get(currentPosition).setTexture(texList.get(currentPosition), null, null,
					null);
		}
		currentPosition = -1;
	}
	
	public void release(){
		TextureManagerUtil.getInstance().recycle(texList_h, true);
		TextureManagerUtil.getInstance().recycle(texList, true);
	}
}
