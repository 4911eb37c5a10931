package com.zenlerix.framework.layers;

import android.view.MotionEvent;

import com.zenlerix.framework.scene.GameScene;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.zenlerix.framework.sprtite.extend.OnMKSpriteTouchListener;

/** One making step inside a BaseOperateLayer. */
public abstract class StepLayer extends BaseLayer implements OnMKSpriteTouchListener {
	protected BaseOperateLayer mOperateParent;

	public StepLayer(BaseOperateLayer parent) {
		mOperateParent = parent;
	}

	// frees the step's things
	public abstract void End();

	// done: next starts when the operate layer's next button is clicked
	public void OperateEnd(StepLayer next) {
		mOperateParent.handOn(next);
	}

	// the last step: the operate layer gives its place in the game scene to layer
	public void OperateEndToDecoration(BaseDecorationLayer layer) {
		mOperateParent.completeAllStep();
		End();
		mOperateParent.mStep = null;
		GameScene scene = mOperateParent.gameScene;
		scene.removeChild(mOperateParent, true);
		mOperateParent.destroy();
		scene.addLayer(layer, false);
		layer.setGameScene(scene);
	}

	public void onClickDownSprite(MKSprite sprite, int tag, MotionEvent event) {
	}

	public void onMoveSprite(MKSprite sprite, int tag, int count, MotionEvent event) {
	}

	public void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event) {
	}
}
