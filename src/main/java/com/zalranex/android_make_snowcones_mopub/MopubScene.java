package com.zalranex.android_make_snowcones_mopub;

import com.zenlerix.framework.scene.BaseScene;

/** The scene of the full-screen ad; the caller adds the layer. */
public class MopubScene extends BaseScene {

	public MopubScene(MopubLoadingLayer layer) {
		super(layer, false);
	}
}
