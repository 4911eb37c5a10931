/*
 * Contract for objects that can handle a go-back request.
 */
package com.zalranex.android_make_snowcones_ladapter;

public interface GoBack {
	public void goBack();
}
