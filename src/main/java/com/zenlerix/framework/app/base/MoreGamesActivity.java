package com.zenlerix.framework.app.base;

import android.app.Activity;
import android.os.Bundle;

import com.common.android.ads.CrosspromoAds;

/** Shows the cross-promotion and finishes when it closes (Back finishes it too). */
public class MoreGamesActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CrosspromoAds.getInstance(this).show(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		});
	}
}
