/*
 * Receives download events from the chat SDK and hands each one to ShowNormalFileActivity through
 * runOnUiThread, because the views may only be touched there. Success opens the file, progress
 * moves the bar, and an error removes the partial file and closes the screen.
 */
package com.selvifen.lfy.activity;

import com.hyphenate.EMCallBack;

class FileDownloadCallback implements EMCallBack {
    final  ShowNormalFileActivity activity;

    FileDownloadCallback(ShowNormalFileActivity activity) {
         this.activity=activity;
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new OpenFileOnSuccess(this));
    }

    @Override
    public void onProgress(final int progress, String status) {
        activity.runOnUiThread(new FileProgressUpdate(this,progress));
    }

    @Override
    public void onError(int code, final String message) {
        activity.runOnUiThread(new DownloadFailure(this,message));
    }
}
