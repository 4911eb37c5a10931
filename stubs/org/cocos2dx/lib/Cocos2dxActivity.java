// Stands in for the other build's engine activity: a plain Activity; its native game is not here.
package org.cocos2dx.lib;

import android.app.Activity;

public abstract class Cocos2dxActivity extends Activity {

	public abstract int getPlatformCode();

	public abstract boolean enableEvent();

	public abstract boolean getDebugMode();
}
