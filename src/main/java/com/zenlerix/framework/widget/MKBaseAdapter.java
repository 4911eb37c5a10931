package com.zenlerix.framework.widget;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;

/** Makes the buttons of a scroll view, one per position. */
public abstract class MKBaseAdapter {
	public MKScrollView mMKScrollView;

	public abstract int getCount();

	// convertView: the cached button to update, or null to make a new one
	public abstract Button getView(int position, Button convertView, Node parent);

	// updates the view's buttons
	public void notifyDataSetChanged() {
		if (mMKScrollView != null)
			mMKScrollView.refresh();
	}
}
