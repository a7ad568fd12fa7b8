/* Stand-in for the iFlytek MSC speech SDK (cloud dictation and synthesis), working locally. */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Dictation from the stand-in microphone: what the user says is {@link #microphone}, which a test or
 * the start sets. The recording is saved as WAV where ASR_AUDIO_PATH says, and the words come back as
 * the SDK's JSON results, in two parts.
 */
public class SpeechRecognizer {
    /** The words the user says next; null or empty is silence. */
    public static volatile String microphone;

    private final Map<String, String> params = new HashMap<>();
    private RecognizerListener listener;
    private String heard;
    private boolean listening;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        if (listener != null) {
            listener.onInit(SpeechUtility.getUtility() != null ? ErrorCode.SUCCESS : ErrorCode.ERROR_ENGINE_INIT_FAIL);
        }
        return new SpeechRecognizer();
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

    public boolean isListening() {
        return listening;
    }

    /** Starts recording: the user's words are taken from the microphone now. */
    public int startListening(RecognizerListener listener) {
        if (SpeechUtility.getUtility() == null) {
            return ErrorCode.ERROR_ENGINE_INIT_FAIL;
        }
        this.listener = listener;
        heard = microphone;
        listening = true;
        listener.onBeginOfSpeech();
        // The level is a fixed 12, or 0 for silence, where the real recognizer reports the
        // measured volume.
        listener.onVolumeChanged(heard == null || heard.isEmpty() ? 0 : 12, new byte[0]);
        return ErrorCode.SUCCESS;
    }

    /** The user stopped: the recording is saved and the words recognised, on the main thread. */
    public void stopListening() {
        if (!listening) {
            return;
        }
        listening = false;
        final RecognizerListener target = listener;
        final String words = heard;
        String path = params.get(SpeechConstant.ASR_AUDIO_PATH);
        try {
            if (path != null) {
                Wav.write(path, Wav.speak(words == null ? "" : words));
            }
        } catch (IOException e) {
            target.onError(new SpeechError(20001, e.getMessage()));
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                target.onEndOfSpeech();
                if (words == null || words.trim().isEmpty()) {
                    target.onError(new SpeechError(ErrorCode.ERROR_NO_MATCH, "no speech"));
                    return;
                }
                int half = words.length() / 2;
                target.onResult(new RecognizerResult(iat(words.substring(0, half), false)), false);
                target.onResult(new RecognizerResult(iat(words.substring(half), true)), true);
            }
        });
    }

    public void cancel() {
        listening = false;
        listener = null;
    }

    public void destroy() {
        cancel();
    }

    /** A dictation result as the SDK writes it: words under ws, each with its candidates cw. */
    static String iat(String text, boolean last) {
        try {
            JSONArray ws = new JSONArray();
            for (String word : text.split("(?<= )")) {
                if (!word.isEmpty()) {
                    ws.put(new JSONObject().put("cw", new JSONArray().put(new JSONObject().put("w", word).put("sc", 0))));
                }
            }
            return new JSONObject().put("sn", last ? 2 : 1).put("ls", last).put("ws", ws).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
