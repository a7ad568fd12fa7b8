/* Stand-in for the iFlytek MSC speech SDK (cloud dictation and synthesis), working locally. */
package com.iflytek.cloud;

import android.content.Context;

/** Text-to-speech engine; created once the utility holds an app id. */
public class SpeechSynthesizer {
    private static SpeechSynthesizer synthesizer;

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
}
