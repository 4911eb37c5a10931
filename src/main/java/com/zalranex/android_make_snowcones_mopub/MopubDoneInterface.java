package com.zalranex.android_make_snowcones_mopub;

/** Told when the full-screen ad has closed. */
public interface MopubDoneInterface {
	void mopubDone();
}
