/*
 * Logs the init code the iFlytek speech recognizer reports for the voice dialog activity, adding a
 * failure line for any code other than 0.
 */
package com.selvifen.lfy.activity;

import android.util.Log;

import com.iflytek.cloud.InitListener;

class VoiceInitListener implements InitListener {
    final Kdxf_VoiceDialogActivity activity;

    VoiceInitListener(final Kdxf_VoiceDialogActivity mActivity) {
        activity = mActivity;
    }

    @Override
    public void onInit(final int n) {
        Log.d(Kdxf_VoiceDialogActivity.TAG, "SpeechRecognizer init() code = " + n);
        if (n != 0) {
            Log.d(Kdxf_VoiceDialogActivity.TAG, "初始化失败");
        }
    }
}
