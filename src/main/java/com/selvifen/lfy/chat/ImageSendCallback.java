/*
 * Send callback that ignores progress and, on both success and error, passes the message and its
 * row holder to ChatAdapter.updateSendStatus. That single adapter method handles either outcome.
 */
package com.selvifen.lfy.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;

class ImageSendCallback implements EMCallBack {
    final EMMessage message;
    final ChatAdapter.ViewHolder holder;
    final ChatAdapter adapter;

    ImageSendCallback(ChatAdapter adapter, EMMessage message, ChatAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
    }

    public void onSuccess() {
        this.adapter.updateSendStatus(this.message, this.holder);
    }

    /**
     * The error code and text are not passed on; only the message and holder reach the adapter.
     */
    public void onError(int code, String error) {
        this.adapter.updateSendStatus(this.message, this.holder);
    }

    public void onProgress(int progress, String status) {
    }
}
