/*
 * Creates Music and Sound objects, each backed by a prepared MediaPlayer read from an asset file
 * of the current activity. The single instance is replaced whenever a different activity asks, so
 * assets come from the activity that asked last.
 */
package com.zenlerix.framework.audio;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/** Audio on MediaPlayer, reading the activity's assets; one per activity. */
public class AndroidAudio implements Audio {
	private static AndroidAudio sInstance;
	private Activity mActivity;

	private AndroidAudio(Activity activity) {
		mActivity = activity;
	}

	public static AndroidAudio getInstance(Activity activity) {
		if (sInstance == null || sInstance.mActivity != activity)
			sInstance = new AndroidAudio(activity);
		return sInstance;
	}

	public Music newMusic(String fileName) {
		return new Music(open(fileName));
	}

	public Sound newSound(String fileName) {
		return new Sound(open(fileName));
	}

	private MediaPlayer open(String fileName) {
		MediaPlayer player = new MediaPlayer();
		// openFd needs the asset stored uncompressed; any IOException, including a missing file,
		// becomes a RuntimeException. The descriptor closes when the block ends, after prepare has
		// run synchronously.
		try (AssetFileDescriptor fd = mActivity.getAssets().openFd(fileName)) {
			player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			player.prepare();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return player;
	}
}
