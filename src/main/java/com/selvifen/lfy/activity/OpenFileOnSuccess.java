/*
 * Runs on the UI thread after a completed download: it asks the SDK's FileUtils to open the
 * activity's file and then closes the activity.
 */
package com.selvifen.lfy.activity;

import com.hyphenate.util.FileUtils;

class OpenFileOnSuccess implements Runnable {
    final FileDownloadCallback callback;
    OpenFileOnSuccess(FileDownloadCallback callback) {
         this.callback=callback;
    }
    @Override
    public void run() {
        FileUtils.openFile(callback.activity.file, callback.activity);
        callback.activity.finish();
    }
}
