/*
 * UI-thread step for a failed picture upload: it shows the localized update failure toast and
 * dismisses the progress dialog of the activity.
 */
package com.selvifen.lfy.activity;

import android.widget.Toast;

import com.selvifen.lfy.R;

class UpdateFailRunnable implements Runnable {
    final UploadPictureTask task;

    UpdateFailRunnable(UploadPictureTask uploadPictureTask) {
        this.task = uploadPictureTask;
    }

    public void run() {
        Toast.makeText(this.task.activity, this.task.activity.getString(R.string.update_fail), Toast.LENGTH_SHORT).show();
        this.task.activity.progressDialog.dismiss();
    }
}
