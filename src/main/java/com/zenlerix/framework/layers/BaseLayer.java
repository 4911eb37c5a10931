package com.zenlerix.framework.layers;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.types.WYColor4B;
import com.zalranex.android_make_snowcones.HomeActivity;
import com.zenlerix.framework.app.base.BaseActivity;
import com.zenlerix.framework.audio.AndroidAudio;
import com.zenlerix.framework.audio.Audio;
import com.zenlerix.framework.scene.BaseScene;
import com.zenlerix.framework.scene.GameScene;
import com.zenlerix.framework.scene.HomeScene;
import com.zenlerix.framework.util.TextureManagerUtil;
import com.zenlerix.framework.widget.MKDialogFactory;

/** The base of every screen layer: context, audio, textures and the OK/Cancel dialogs. */
public abstract class BaseLayer extends ColorLayer {
	protected Context context;
	protected Audio mAudio;
	protected TextureManagerUtil mTextureManagerUtil = TextureManagerUtil.getInstance();
	protected Label labelCancel, labelOk;
	protected GameScene gameScene;

	public BaseLayer() {
		init();
	}

	public BaseLayer(WYColor4B color) {
		super(color);
		init();
	}

	private void init() {
		context = Director.getInstance().getContext();
		mAudio = AndroidAudio.getInstance((Activity) context);
	}

	public void setGameScene(GameScene scene) {
		gameScene = scene;
	}

	// true: activity resume or first start; false: scene switch
	public void resume(boolean isResume) {
	}

	public void pause() {
	}

	// true when the layer handled Back
	public boolean onBack() {
		return false;
	}

	// frees what the layer holds once it leaves for good
	protected void destroy() {
	}

	public void onLock(boolean isLock) {
	}

	public void completeScreenShot(String path) {
	}

	// sound turned on: the background music that playMusic held back plays now
	public void setVoice(boolean on) {
		if (on)
			BaseActivity.playMusic(HomeActivity.bgMusic, true, HomeActivity.musicVoice);
	}

	// type 1: OK returns to the home screen; type 2: OK resets the layer
	public Dialog getDialog(String title, String msg, int type) {
		return okDialog(title, msg, type == 2 ? "resetOk(Object)" : "btnOkClick_new(Object)");
	}

	// a dialog whose OK calls selector(dialog) and whose Cancel dismisses it
	Dialog okDialog(String title, String msg, String selector) {
		return MKDialogFactory.getInstance().createDialog(title, msg, this, selector, text(labelOk), text(labelCancel));
	}

	private static String text(Label l) {
		return l == null ? " " : l.getText();
	}

	// OK of the restart dialog: back to the home scene, freeing the layers of the scenes left once
	// the caller is done (an override plays a sound of its own after this)
	public void btnOkClick_new(Object dialog) {
		((Dialog) dialog).dismiss(true);
		while (BaseActivity.scenes.size() > 1 && !(BaseActivity.getCurrentScene() instanceof HomeScene)) {
			BaseScene s = BaseActivity.getCurrentScene();
			BaseActivity.popScene();
			for (Node n : s.getChildren())
				if (n instanceof BaseLayer) {
					final BaseLayer layer = (BaseLayer) n;
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							layer.destroy();
						}
					});
				}
		}
	}

	public void resetOk(Object dialog) {
		((Dialog) dialog).dismiss(true);
		if (this instanceof BaseDecorationLayer)
			((BaseDecorationLayer) this).reset();
	}
}
