/*
 * Listener for speech synthesizer set-up. It logs the result code under the application's ttsTag
 * and, for any code other than ErrorCode.SUCCESS, logs one more failure line; nothing else reacts.
 */
package com.selvifen.lfy;

import android.util.Log;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;

class InitCallback implements InitListener {
    final LfyApplication application;

    InitCallback(LfyApplication lfyApplication) {
        application = lfyApplication;
    }

    @Override
    public void onInit(int code) {
        Log.d(application.ttsTag, "InitListener init() code = " + code);
        if (code != ErrorCode.SUCCESS) {
            Log.d(application.ttsTag,"初始化失败");
        }
    }
}
