package com.zenlerix.framework.audio;

/** Makes music and sounds from asset files. */
public interface Audio {
	Music newMusic(String fileName);

	Sound newSound(String fileName);
}
