package com.zenlerix.framework.audio;

import java.util.ArrayList;

/** Volume factors for all music and all sounds; a change reaches the ones already playing. */
public class MKAudioManager {
	static float sBackground = 1f, sEffect = 1f;
	static ArrayList<Music> sMusics = new ArrayList<>();
	static ArrayList<Sound> sSounds = new ArrayList<>();

	public static void setBackgroundVolume(float volume) {
		sBackground = volume;
		for (Music m : sMusics)
			m.apply();
	}

	public static void setEffectVolume(float volume) {
		sEffect = volume;
		for (Sound s : sSounds)
			s.apply();
	}
}
