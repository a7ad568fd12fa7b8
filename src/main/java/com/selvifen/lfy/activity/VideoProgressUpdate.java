/*
 * Sets the video progress bar to the reported value, as posted from
 * VideoTransferCallback.onProgress through runOnUiThread.
 */
package com.selvifen.lfy.activity;

class VideoProgressUpdate implements Runnable {
    final  VideoTransferCallback callback;
    final int progress;
    VideoProgressUpdate(VideoTransferCallback callback,int progress) {
        this.callback=callback;
        this.progress=progress;
    }
    @Override
    public void run() {
        callback.activity.progressBar.setProgress(progress);
    }
}
