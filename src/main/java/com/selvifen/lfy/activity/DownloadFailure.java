/*
 * Runs on the UI thread when a file download fails: it deletes any partial file at the activity's
 * file path, shows a short toast with the error, and closes the activity.
 */
package com.selvifen.lfy.activity;

import android.widget.Toast;

import com.selvifen.lfy.R;

class DownloadFailure implements Runnable {
    final FileDownloadCallback callback;
    final String error;
    DownloadFailure(FileDownloadCallback callback,String error) {
        this.callback=callback;
        this.error=error;
    }

    @Override
    public void run() {
        // Only an existing regular file is deleted, so a null path or a missing file is skipped.
        if(callback.activity.file!=null&&callback.activity.file.exists()&&callback.activity.file.isFile()){
            callback.activity.file.delete();
        }
        String st1 = callback.activity.getResources().getString(R.string.Failed_to_download_file);
        Toast.makeText(callback.activity, st1+error, Toast.LENGTH_SHORT)
                .show();
        callback.activity.finish();
        return;
    }
}
