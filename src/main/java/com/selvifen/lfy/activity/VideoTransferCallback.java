/*
 * Receives video transfer events from the chat SDK for ShowVideoActivity. Success and progress
 * reach the UI thread as VideoSuccessUpdate and VideoProgressUpdate, while an error is logged and
 * any file at filePath is deleted.
 */
package com.selvifen.lfy.activity;

import android.util.Log;

import com.hyphenate.EMCallBack;

import java.io.File;

class VideoTransferCallback implements EMCallBack {
    final  ShowVideoActivity activity;

    VideoTransferCallback(ShowVideoActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onSuccess() {
            activity.runOnUiThread(new VideoSuccessUpdate(this));
    }

    @Override
    public void onProgress(final int progress, String status) {
        Log.d("ease", "video progress:" + progress);
        activity.runOnUiThread(new VideoProgressUpdate(this,progress));
    }

    @Override
    public void onError(int code, String message) {
        Log.e("###", "offline file transfer error:" + message);
        // Deleting the file touches no views, so it runs directly on the callback's thread without
        // runOnUiThread.
        File file = new File(activity.filePath);
        if (file.exists()) {
            file.delete();
        }
    }
}
