/*
 * Starts AppActivity with Robolectric and checks its setup: platform code 32, events enabled, and
 * the MkSDK singleton's builder set to app platform 2 and store code 32, with the activity
 * recorded. Fields are read by name through Game.get.
 */
package com.zalranex.android_make_snowcones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.common.android.utils.MkSDK;
import com.renlebex.summersnowcone.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The other build's start runs on its stand-ins and stores the manifest's platform code. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	@Test
	public void startInitialisesTheSdkAndStoresThePlatformCode() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppActivity.class);
		// setup() takes the activity through create, start and resume before the checks.
		AppActivity a = Robolectric.buildActivity(AppActivity.class, intent).setup().get();
		assertEquals(32, AppActivity.getAndroidPlatformCode());
		assertEquals(32, a.getPlatformCode());
		assertTrue(a.enableEvent());
		Object builder = Game.get(MkSDK.getInstance(), "mBuilder");
		assertEquals(2, (int) Game.get(builder, "mAppPlatform"));
		assertEquals(32, (int) Game.get(builder, "mAppStoreCode"));
		assertSame(a, Game.get(MkSDK.getInstance(), "mActivity"));
	}
}
