package com.selvifen.lfy.activity;

import android.widget.Toast;

class ServerErrorToast implements Runnable {
    final UploadPictureTask task;
    final String message;

    ServerErrorToast(UploadPictureTask uploadPictureTask, String str) {
        this.task = uploadPictureTask;
        this.message = str;
    }

    public void run() {
        Toast.makeText(this.task.activity, this.message, Toast.LENGTH_SHORT).show();
        this.task.activity.progressDialog.dismiss();
    }
}
