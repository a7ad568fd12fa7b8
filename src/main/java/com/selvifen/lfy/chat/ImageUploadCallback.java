/*
 * Callback for a message send that reports to the row on the UI thread. Progress updates are
 * posted only for IMAGE messages. Success and failure both post ImageUploadSuccessUpdater, which
 * hides the image progress views and redraws the list.
 */
package com.selvifen.lfy.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;

class ImageUploadCallback implements EMCallBack {
    final EMMessage message;
    final ChatAdapter.ViewHolder holder;
    final ChatAdapter adapter;

    ImageUploadCallback(ChatAdapter adapter, EMMessage message, ChatAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
    }

    public void onSuccess() {
        this.adapter.activity.runOnUiThread(new ImageUploadSuccessUpdater(this));
    }

    /**
     * A failure hides the progress views as a success does, and redraws the row.
     */
    public void onError(int code, String error) {
        this.adapter.activity.runOnUiThread(new ImageUploadSuccessUpdater(this));
    }

    public void onProgress(int progress, String status) {
        // Progress for any type other than IMAGE is dropped here, so those rows show no percentage
        // from this callback.
        if (this.message.getType() == EMMessage.Type.IMAGE) {
            this.adapter.activity.runOnUiThread(new ImageUploadProgressUpdater(this, progress));
        }

    }
}
