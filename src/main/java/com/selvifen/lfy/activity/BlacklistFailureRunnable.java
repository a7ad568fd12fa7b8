/*
 * On the UI thread after a failed blacklist move, this closes the task's dialog and toasts its
 * failure message.
 */
package com.selvifen.lfy.activity;

import android.widget.Toast;

class BlacklistFailureRunnable implements Runnable {
    final AddToBlacklistTask task;
    BlacklistFailureRunnable(AddToBlacklistTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.progressDialog.dismiss();
        Toast.makeText(task.contactlistActivity.context, task.failureMessage, Toast.LENGTH_SHORT)
                .show();
    }
}
