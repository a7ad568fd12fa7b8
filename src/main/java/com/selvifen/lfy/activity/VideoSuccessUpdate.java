/*
 * After the video transfer succeeds, hides the progress layout, resets the bar to 0 and plays the
 * file at the activity's filePath.
 */
package com.selvifen.lfy.activity;

import android.view.View;

class VideoSuccessUpdate implements Runnable {
    final VideoTransferCallback callback;
    VideoSuccessUpdate(VideoTransferCallback callback) {
        this.callback=callback;
    }

    @Override
    public void run() {
        callback.activity.progressLayout.setVisibility(View.GONE);
        callback.activity.progressBar.setProgress(0);
        callback.activity.playVideo(callback.activity.filePath);
    }
}
