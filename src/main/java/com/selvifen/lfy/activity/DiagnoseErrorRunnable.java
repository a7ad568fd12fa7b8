/*
 * On the UI thread after a failed log upload, this closes the diagnose screen's dialog and toasts
 * the failure text loaded by the callback.
 */
package com.selvifen.lfy.activity;

import android.widget.Toast;

class DiagnoseErrorRunnable implements Runnable {
    final DiagnoseUploadCallback callback;
    DiagnoseErrorRunnable(DiagnoseUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.progressDialog.dismiss();
        Toast.makeText(callback.activity, callback.failedMessage, Toast.LENGTH_SHORT).show();
    }
}
