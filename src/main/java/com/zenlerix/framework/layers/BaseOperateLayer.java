package com.zenlerix.framework.layers;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Sprite;

/** Runs the making steps one after another; the next button moves on when a step hands on. */
public abstract class BaseOperateLayer extends BaseLayer {
	protected Button btn_next;
	protected String bgPath, btnPath;
	protected float btnX, btnY;
	StepLayer mStep, mNext;

	public BaseOperateLayer() {
		initNecessaryInfo();
		if (bgPath != null) {
			Sprite bg = Sprite.make(mTextureManagerUtil.createTexture(bgPath, null));
			bg.setAnchor(0, 0);
			bg.setPosition(0, 0);
			addChild(bg, -1);
		}
		btn_next = Button.make(Sprite.make(mTextureManagerUtil.createTexture(btnPath, null)), null, null, null, this,
				"btnClick");
		btn_next.setPosition(btnX, btnY);
		btn_next.setVisible(false);
		addChild(btn_next, 10);
	}

	public abstract void initNecessaryInfo();

	public abstract void completeAllStep();

	public void doFirstStep(StepLayer step) {
		mStep = step;
		addChild(step, 1);
	}

	// a step is done and hands on the next one
	void handOn(StepLayer next) {
		mNext = next;
		btn_next.setVisible(true);
	}

	// ends the current step and starts the handed-on one
	public void btnClick() {
		if (mNext == null)
			return;
		btn_next.setVisible(false);
		mStep.End();
		removeChild(mStep, true);
		mStep = mNext;
		mNext = null;
		addChild(mStep, 1);
		mStep.resume(true);
	}

	@Override
	public void resume(boolean isResume) {
		if (mStep != null)
			mStep.resume(isResume);
	}

	@Override
	public void pause() {
		if (mStep != null)
			mStep.pause();
	}

	@Override
	protected void destroy() {
		if (mStep != null)
			mStep.End();
		mStep = null;
	}
}
