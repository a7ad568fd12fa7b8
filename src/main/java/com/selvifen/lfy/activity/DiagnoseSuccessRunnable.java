/*
 * On the UI thread after a successful log upload, this closes the dialog and shows the callback's
 * log file name as the toast text.
 */
package com.selvifen.lfy.activity;

import android.widget.Toast;

class DiagnoseSuccessRunnable implements Runnable {
    final DiagnoseUploadCallback callback;

    DiagnoseSuccessRunnable(DiagnoseUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.progressDialog.dismiss();
        Toast.makeText(callback.activity, callback.logFileName, Toast.LENGTH_SHORT).show();
    }
}
