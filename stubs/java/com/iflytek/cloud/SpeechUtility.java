/* Stand-in for the iFlytek MSC speech SDK (cloud dictation and synthesis), working locally. */
package com.iflytek.cloud;

import android.content.Context;

/** Holds the app id that the app registers at start; the recogniser and synthesiser need it. */
public class SpeechUtility {
    private static SpeechUtility utility;
    final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        utility = params != null && params.startsWith("appid=") && params.length() > 6 ? new SpeechUtility(params) : null;
        return utility;
    }

    public static SpeechUtility getUtility() {
        return utility;
    }
}
