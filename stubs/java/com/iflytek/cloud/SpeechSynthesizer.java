/* Stand-in for the iFlytek MSC speech SDK (cloud dictation and synthesis), working locally. */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Text-to-speech: the text is synthesised as WAV audio (saved where TTS_AUDIO_PATH says) and "spoken"
 * at once; the listener hears of the start and the end on the main thread.
 */
public class SpeechSynthesizer {
    private static SpeechSynthesizer synthesizer;
    private final Map<String, String> params = new HashMap<>();
    private volatile boolean speaking;
    /** The text spoken last and the voice that spoke it. */
    public String lastText;
    public String lastVoice;

    SpeechSynthesizer() {
    }

    public static synchronized SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        if (synthesizer == null) {
            synthesizer = new SpeechSynthesizer();
        }
        if (listener != null) {
            listener.onInit(SpeechUtility.getUtility() != null ? ErrorCode.SUCCESS : ErrorCode.ERROR_ENGINE_INIT_FAIL);
        }
        return synthesizer;
    }

    public static SpeechSynthesizer getSynthesizer() {
        return synthesizer;
    }

    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            params.clear();
        } else {
            params.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return params.get(key);
    }

    public boolean isSpeaking() {
        return speaking;
    }

    /**
     * No audio is played here: begin, full progress and completion all arrive in one main-thread
     * post, while the SDK reports them as playback goes.
     */
    public int startSpeaking(final String text, final SynthesizerListener listener) {
        if (SpeechUtility.getUtility() == null) {
            return ErrorCode.ERROR_ENGINE_INIT_FAIL;
        }
        byte[] pcm = Wav.speak(text);
        String path = params.get(SpeechConstant.TTS_AUDIO_PATH);
        SpeechError error = null;
        try {
            if (path != null && !path.isEmpty()) {
                Wav.write(path, pcm);
            }
        } catch (IOException e) {
            error = new SpeechError(20001, e.getMessage());
        }
        lastText = text;
        lastVoice = params.get(SpeechConstant.VOICE_NAME);
        speaking = true;
        final SpeechError result = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onSpeakBegin();
                    listener.onBufferProgress(100, 0, text.length(), null);
                    listener.onSpeakProgress(100, 0, text.length());
                }
                if (speaking) {
                    speaking = false;
                    if (listener != null) {
                        listener.onCompleted(result);
                    }
                }
            }
        });
        return ErrorCode.SUCCESS;
    }

    /**
     * No playback is stopped here, unlike the SDK: this only clears the flag, so a completion post
     * still pending skips onCompleted.
     */
    public void stopSpeaking() {
        speaking = false;
    }
}
