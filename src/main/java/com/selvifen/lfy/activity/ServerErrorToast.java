/*
 * UI-thread step for UploadPictureTask failures: it shows the given message in a short toast and
 * dismisses the progress dialog of the activity.
 */
package com.selvifen.lfy.activity;

import android.widget.Toast;

class ServerErrorToast implements Runnable {
    final UploadPictureTask task;
    final String message;

    ServerErrorToast(UploadPictureTask task, String message) {
        this.task = task;
        this.message = message;
    }

    public void run() {
        Toast.makeText(this.task.activity, this.message, Toast.LENGTH_SHORT).show();
        this.task.activity.progressDialog.dismiss();
    }
}
