package com.zenlerix.framework.audio;

import android.media.MediaPlayer;

/** A sound effect; its volume is multiplied by MKAudioManager's effect factor. */
public class Sound {
	private MediaPlayer mPlayer;
	private float mVolume = 1f;

	Sound(MediaPlayer player) {
		mPlayer = player;
		MKAudioManager.sSounds.add(this);
	}

	/** Plays from the start at the given volume. */
	public void play(float volume) {
		mVolume = volume;
		apply();
		mPlayer.seekTo(0);
		mPlayer.start();
	}

	// a sound still playing is released when it ends, so that it is heard to the end
	public void dispose() {
		MKAudioManager.sSounds.remove(this);
		if (mPlayer.isPlaying())
			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
		else
			mPlayer.release();
	}

	void apply() {
		float v = mVolume * MKAudioManager.sEffect;
		mPlayer.setVolume(v, v);
	}
}
