/*
 * Sets the file download progress bar to the reported value, which is passed through unchanged
 * from FileDownloadCallback.onProgress.
 */
package com.selvifen.lfy.activity;

class FileProgressUpdate implements Runnable {
    final FileDownloadCallback callback;
    final int progress;
    FileProgressUpdate(FileDownloadCallback callback,int progress) {
        this.callback=callback;
        this.progress=progress;
    }
    @Override
    public void run() {
        callback.activity.progressBar.setProgress(progress);
    }
}
