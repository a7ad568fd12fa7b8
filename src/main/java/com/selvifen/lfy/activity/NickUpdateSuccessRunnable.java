/*
 * Runs on the UI thread after a successful nickname update: it dismisses the progress dialog set
 * by NickUpdateClickListener and shows a short success toast.
 */
package com.selvifen.lfy.activity;

import android.widget.Toast;

class NickUpdateSuccessRunnable implements Runnable {
    final NickUpdateTask task;

    NickUpdateSuccessRunnable(NickUpdateTask nickUpdateTask) {
        task = nickUpdateTask;
    }

    @Override
    public void run() {
        task.clickListener.activity.progressDialog.dismiss();
        Toast.makeText(task.clickListener.activity, "update nickname success!", Toast.LENGTH_SHORT).show();
    }
}
