package com.zenlerix.framework.Ad;

import com.wiyun.engine.nodes.Node;
import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.app.iap.InAppBilling;

/** Keeps nodes clear of the banner ad. */
public class AdSpritePositionManager {
	private static final AdSpritePositionManager sInstance = new AdSpritePositionManager();

	public static AdSpritePositionManager getInstance() {
		return sInstance;
	}

	/** Lifts the node by the banner height while ads show. */
	public void addAdSprite(Node node) {
		if (InAppBilling.isShowADs())
			node.setPosition(node.getPositionX(), node.getPositionY() + BaseApplication.AD_HEIGHT);
	}
}
