/*
 * Wraps one MediaPlayer for background music and registers itself with MKAudioManager, so a change
 * of the background factor reaches it through apply.
 */
package com.zenlerix.framework.audio;

import android.media.MediaPlayer;

/** Background music; its volume is multiplied by MKAudioManager's background factor. */
public class Music {
	private MediaPlayer mPlayer;
	private float mVolume = 1f;
	/**
	 * Set only by a pause that actually stopped playback, so isPause tells a paused track from one
	 * never started.
	 */
	private boolean mPause;

	Music(MediaPlayer player) {
		mPlayer = player;
		MKAudioManager.sMusics.add(this);
		apply();
	}

	/** Starts, or resumes where a pause stopped it. */
	public void play() {
		mPlayer.start();
		mPause = false;
	}

	public void pause() {
		if (mPlayer.isPlaying()) {
			mPlayer.pause();
			mPause = true;
		}
	}

	public boolean isPlaying() {
		return mPlayer.isPlaying();
	}

	public boolean isPause() {
		return mPause;
	}

	public void setVolume(float volume) {
		mVolume = volume;
		apply();
	}

	public void setLooping(boolean looping) {
		mPlayer.setLooping(looping);
	}

	public void dispose() {
		// Removed from the manager first, so a later volume change does not reach the released
		// player.
		MKAudioManager.sMusics.remove(this);
		mPlayer.release();
	}

	void apply() {
		// The effective volume is the track's own times the global factor, e.g. 0.5 × 0.4 gives
		// 0.2 on both channels.
		float v = mVolume * MKAudioManager.sBackground;
		mPlayer.setVolume(v, v);
	}
}
