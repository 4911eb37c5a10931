/*
 * Home scene whose back button first lets a HomeLayer handle the press and otherwise shows a
 * dialog.
 */
package com.zalranex.android_make_snowcones_ladapter;

import android.content.SharedPreferences;

import com.zalranex.android_make_snowcones_layer.HomeLayer;
import com.zenlerix.framework.layers.BaseLayer;
import com.zenlerix.framework.scene.HomeScene;

public class MyHomeScene extends HomeScene {
	SharedPreferences mSharedPreferences;

	public MyHomeScene(BaseLayer currentLayer) {
		super(currentLayer);
	}

	@Override
	protected boolean onBackButton() {
		if (currentLayer instanceof HomeLayer) {
			if(((HomeLayer) currentLayer).onBack()){//自己处理返回
				return true;
			}
		}
		// When the layer does not handle the press, the dialog is shown. The method returns true
		// on every path, so the scene always consumes the back press.
		dialog = createDialog(1);
		dialog.show(true);
		return true;
	}

	@Override
	public void btnOkClick(Object data) {
		super.btnOkClick(data);
	}

}
