package com.zenlerix.framework.widget;

/** An adapter with a normal and a disabled image path per position. */
public abstract class MKShopAdapter extends MKBaseAdapter {
	public String[] normal_texList_path, disable_texList_path;

	public MKShopAdapter(String[] normal_texList_path, String[] disable_texList_path) {
		this.normal_texList_path = normal_texList_path;
		this.disable_texList_path = disable_texList_path;
	}

	@Override
	public int getCount() {
		return normal_texList_path.length;
	}
}
