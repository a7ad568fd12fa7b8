/*
 * Send callback for an image row that turns each event into a Runnable posted through the
 * adapter's activity with runOnUiThread, because the updaters change views. Success, failure and
 * progress each get their own updater, and all of them share this callback's holder and adapter.
 */
package com.selvifen.lfy.chat;

import android.util.Log;

import com.hyphenate.EMCallBack;

class ImageSendCallbackUi implements EMCallBack {
    final ChatAdapter.ViewHolder holder;
    final ChatAdapter adapter;

    ImageSendCallbackUi(ChatAdapter adapter, ChatAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public void onSuccess() {
        Log.d("msg", "send image message successfully");
        this.adapter.activity.runOnUiThread(new ImageSendSuccessUpdater(this));
    }

    public void onError(int code, String error) {
        this.adapter.activity.runOnUiThread(new ImageSendFailUpdater(this));
    }

    public void onProgress(int progress, String status) {
        this.adapter.activity.runOnUiThread(new ImageSendProgressUpdater(this, progress));
    }
}
