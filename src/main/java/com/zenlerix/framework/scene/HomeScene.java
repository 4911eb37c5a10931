/*
 * Passes its layer to BaseScene, which adds it at z-order 0.
 */
package com.zenlerix.framework.scene;

import com.zenlerix.framework.layers.BaseLayer;

public class HomeScene extends BaseScene {

	public HomeScene(BaseLayer layer) {
		super(layer);
	}
}
