/*
 * UI-thread step for a successful picture upload: UserUtils stores the backgroundImage of the
 * activity as the current user's background, then the success toast shows and the progress dialog
 * closes.
 */
package com.selvifen.lfy.activity;

import android.widget.Toast;

import com.selvifen.lfy.R;
import com.selvifen.lfy.utils.UserUtils;

class UpdateSuccessRunnable implements Runnable {
    final UploadPictureTask task;

    UpdateSuccessRunnable(UploadPictureTask uploadPictureTask) {
        this.task = uploadPictureTask;
    }

    public void run() {
        UserUtils.setCurrentUserBackground(this.task.activity, this.task.activity.backgroundImage);
        Toast.makeText(this.task.activity, this.task.activity.getString(R.string.update_ok), Toast.LENGTH_SHORT).show();
        this.task.activity.progressDialog.dismiss();
    }
}
