package com.zenlerix.framework.scene;

import com.zenlerix.framework.layers.BaseLayer;

/** The game's scene: later layers go on top of the earlier ones. */
public class GameScene extends BaseScene {

	public GameScene(BaseLayer layer) {
		super(layer);
	}

	/** Adds the layer on top (unless it is here already) and makes it current; the flag is not used. */
	public void addLayer(BaseLayer layer, boolean flag) {
		if (layer.getParent() != this)
			addChild(layer, currentLayer.getZOrder() + 1);
		currentLayer = layer;
		layer.resume(false);
	}
}
