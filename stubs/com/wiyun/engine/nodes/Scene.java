// Stands in for the engine's Scene: the root node of a screen, filling the window.
package com.wiyun.engine.nodes;

public class Scene extends Node {

	public Scene() {
		fill();
	}
}
