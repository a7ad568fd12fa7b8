package com.selvifen.lfy.utils;

/**
 * The player of the speech that the ZT cloud synthesises; it shares the app's one speaker with Kdxf_TTSPlayer.
 */
public class TTSPlayer {
	private static final TTSPlayer instance = new TTSPlayer();

	public static TTSPlayer getInstense() {
		return instance;
	}

	/** Stops what is being spoken. */
	public void stop() {
		// Stopping here also stops Kdxf_TTSPlayer's speech and playback, as they are the same.
		Kdxf_TTSPlayer.getInstense().stop();
	}
}
