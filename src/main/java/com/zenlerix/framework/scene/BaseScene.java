package com.zenlerix.framework.scene;

import android.app.Activity;
import android.view.KeyEvent;

import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Scene;
import com.zalranex.android_make_snowcones.R;
import com.zenlerix.framework.layers.BaseLayer;
import com.zenlerix.framework.widget.MKDialogFactory;

/** A scene showing one current layer; it routes Back to dialogs, the layer, then onBackButton. */
public class BaseScene extends Scene {
	protected BaseLayer currentLayer;
	protected Dialog dialog;

	public BaseScene(BaseLayer layer) {
		this(layer, true);
	}

	/** add false: the caller adds the layer itself. */
	protected BaseScene(BaseLayer layer, boolean add) {
		currentLayer = layer;
		if (add)
			addChild(layer, 0);
	}

	public BaseLayer getCurrentLayer() {
		return currentLayer;
	}

	public void onResume(boolean isResume) {
		currentLayer.resume(isResume);
	}

	public void onPause() {
		currentLayer.pause();
	}

	@Override
	public boolean wyKeyDown(KeyEvent event) {
		if (event.getKeyCode() != KeyEvent.KEYCODE_BACK)
			return false;
		for (Node n : getChildren()) {
			if (n instanceof Dialog && ((Dialog) n).isShowing()) {
				((Dialog) n).dismiss(true);
				return true;
			}
		}
		if (!currentLayer.onBack())
			onBackButton();
		return true;
	}

	/** Back that no dialog or layer took: leaves the scene through the activity's popScene. */
	protected boolean onBackButton() {
		try {
			Director.getInstance().getContext().getClass().getMethod("popScene").invoke(null);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		return true;
	}

	/** The exit dialog: OK finishes the activity, Cancel dismisses. */
	public Dialog createDialog(int type) {
		String msg = Director.getInstance().getContext().getString(R.string.exit_message);
		return MKDialogFactory.getInstance().createDialog(null, msg, this, "btnOkClick(Object)", " ", " ");
	}

	public void btnOkClick(Object data) {
		((Activity) Director.getInstance().getContext()).finish();
	}
}
