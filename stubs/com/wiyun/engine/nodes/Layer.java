// Stands in for the engine's Layer: a node that fills the window from 0,0.
package com.wiyun.engine.nodes;

public class Layer extends Node {

	public Layer() {
		fill();
	}
}
