/*
 * Send callback that refreshes the chat adapter on both success and error. Progress reports only
 * post a NoopRunnable to the UI thread, so this class shows no progress.
 */
package com.selvifen.lfy.chat;

import android.util.Log;

import com.hyphenate.EMCallBack;

class MessageSendCallback implements EMCallBack {
    final ChatAdapter chatAdapter;

    MessageSendCallback(ChatAdapter adapter) {
        chatAdapter = adapter;
    }

    public void onSuccess() {
        Log.i("chat_debug", "onSuccess");
        chatAdapter.refresh();
    }

    public void onProgress(int progress, String status) {
        chatAdapter.activity.runOnUiThread(new NoopRunnable(this));
    }

    public void onError(int code, String error) {
        chatAdapter.refresh();
    }
}
