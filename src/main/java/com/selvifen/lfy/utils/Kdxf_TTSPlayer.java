package com.selvifen.lfy.utils;

import android.media.MediaPlayer;
import android.os.Bundle;

import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.selvifen.lfy.LfyApplication;

import java.io.File;
import java.io.IOException;

/**
 * Speaks texts with the iFlytek synthesiser, in the voice (female or male) and speed of the settings,
 * and plays recorded audio files; the stop listener hears when either ends.
 */
public class Kdxf_TTSPlayer {
	/** Told when the speech or the audio ends. */
	public interface StopListener {
		void stop();
	}

	private static Kdxf_TTSPlayer instance;
	private StopListener stopListener;
	private MediaPlayer mediaPlayer;

	/**
	 * Lazily created; synchronized so concurrent first calls share one instance.
	 */
	public static synchronized Kdxf_TTSPlayer getInstense() {
		if (instance == null) {
			instance = new Kdxf_TTSPlayer();
		}
		return instance;
	}

	public void setStopListener(StopListener listener) {
		stopListener = listener;
	}

	void stopped() {
		if (stopListener != null) {
			stopListener.stop();
		}
	}

	/**
	 * Whether to speak English: "en_us" and "zh_cn" say so; a direction code ("chen", "ench") names
	 * the utterance, not its translation, so then, as with no language, a text with no Chinese is English.
	 */
	static boolean english(String text, String language) {
		// Only these two codes decide outright; any other value falls to the text test.
		if ("en_us".equals(language) || "zh_cn".equals(language)) {
			return language.equals("en_us");
		}
		// Any character in U+4E00–U+9FA5 makes the text Chinese; e.g. "hi 你好" is spoken in
		// Chinese.
		return !text.matches("(?s).*[\\u4e00-\\u9fa5].*");
	}

	/**
	 * Speaks the text in Chinese or English (language "en_us"/"zh_cn", or a direction code or "" to tell from the text),
	 * saving the audio at savePath when it is not empty.
	 */
	public void TTSPlay(String text, String language, String savePath) {
		// Ends any file playback first, so the two never sound together.
		stopPlayer();
		SpeechSynthesizer synthesizer = LfyApplication.getInstance().speechSynthesizer;
		boolean male = "m".equals(LfyApplication.getInstance().getSexChoice());
		// Resets the parameters of the last call, so a save path set before does not carry over to
		// a call without one.
		synthesizer.setParameter(SpeechConstant.PARAMS, null);
		synthesizer.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
		synthesizer.setParameter(SpeechConstant.VOICE_NAME,
				english(text, language) ? (male ? "henry" : "catherine") : (male ? "xiaofeng" : "xiaoyan"));
		// Speed 50 times the chosen factor; e.g. 1.5 gives 75.
		synthesizer.setParameter(SpeechConstant.SPEED, String.valueOf((int) (50 * LfyApplication.getInstance().getSpeedChoice())));
		if (savePath != null && !savePath.isEmpty()) {
			synthesizer.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
			synthesizer.setParameter(SpeechConstant.TTS_AUDIO_PATH, savePath);
		}
		synthesizer.startSpeaking(text, new SynthesizerListener() {
			public void onSpeakBegin() {
			}

			public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
			}

			public void onSpeakPaused() {
			}

			public void onSpeakResumed() {
			}

			public void onSpeakProgress(int percent, int beginPos, int endPos) {
			}

			// Called on success and on error alike, so the stop listener hears either way.
			public void onCompleted(SpeechError error) {
				stopped();
			}

			public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
			}
		});
	}

	/** Plays an audio file; when there is none, speaks the text given instead, if it is not a language. */
	public void TTSPlayOpu(String audioFile, String textOrLanguage) {
		// Stops both the file player and the synthesiser before anything new starts.
		stop();
		if (audioFile == null || !new File(audioFile).exists()) {
			// A whole-string match: a bare language or direction code is not spoken as text.
			if (textOrLanguage != null && !textOrLanguage.isEmpty() && !textOrLanguage.matches("chen|ench|zh_cn|en_us")) {
				// Language "" makes the voice follow the text.
				TTSPlay(textOrLanguage, "", "");
			} else {
				stopped();
			}
			return;
		}
		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(audioFile);
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// Released before the listener runs, so the listener may start the next
					// playback.
					stopPlayer();
					stopped();
				}
			});
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (IOException e) {
			stopPlayer();
			stopped();
		}
	}

	private void stopPlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	public void stop() {
		stopPlayer();
		SpeechSynthesizer synthesizer = LfyApplication.getInstance().speechSynthesizer;
		if (synthesizer != null) {
			synthesizer.stopSpeaking();
		}
	}
}
