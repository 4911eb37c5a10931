/*
 * Holds the sound on/off switch, read from and written to SharedPreferences under "soundEnabled".
 */
package com.zenlerix.framework.io;

import android.content.SharedPreferences;

/** The saved sound switch. */
public class AppSettings {
	private static final AppSettings sInstance = new AppSettings();
	private SharedPreferences mPrefs;
	private boolean mSoundEnabled = true;

	public static AppSettings getInstance() {
		return sInstance;
	}

	/**
	 * Must run before toggleSound, which writes through the stored preferences; until then sound
	 * reads as on.
	 */
	public void load(SharedPreferences prefs) {
		mPrefs = prefs;
		mSoundEnabled = prefs.getBoolean("soundEnabled", true);
	}

	public boolean getSoundEnabled() {
		return mSoundEnabled;
	}

	public void toggleSound() {
		mSoundEnabled = !mSoundEnabled;
		// apply writes the change in the background without blocking.
		mPrefs.edit().putBoolean("soundEnabled", mSoundEnabled).apply();
	}
}
