/*
 * Runs on the UI thread when the nickname update returns false: it shows a short failure toast,
 * then dismisses the progress dialog set by NickUpdateClickListener.
 */
package com.selvifen.lfy.activity;

import android.widget.Toast;

class NickUpdateFailureRunnable implements Runnable {
    final NickUpdateTask task;

    NickUpdateFailureRunnable(NickUpdateTask nickUpdateTask) {
        task = nickUpdateTask;
    }

    @Override
    public void run() {
        Toast.makeText(task.clickListener.activity, "update nickname failed!", Toast.LENGTH_SHORT).show();

        task.clickListener.activity.progressDialog.dismiss();
    }
}
