// Stands in for the engine's ColorLayer: a window-filling layer; its colour is not drawn, so not kept.
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYColor4B;

public class ColorLayer extends Layer {

	public ColorLayer() {
	}

	public ColorLayer(WYColor4B color) {
	}
}
