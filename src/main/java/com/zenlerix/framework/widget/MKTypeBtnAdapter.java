/*
 * Counts positions by the size of the texture list; subclasses make the buttons. A null list makes
 * getCount throw.
 */
package com.zenlerix.framework.widget;

import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

/** An adapter with a texture per position. */
public abstract class MKTypeBtnAdapter extends MKBaseAdapter {
	public ArrayList<Texture2D> texList;

	public MKTypeBtnAdapter(ArrayList<Texture2D> texList) {
		this.texList = texList;
	}

	@Override
	public int getCount() {
		return texList.size();
	}
}
