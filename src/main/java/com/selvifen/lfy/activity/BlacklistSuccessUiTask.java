/*
 * Runs on the UI thread after the blacklist call returns normally: closes the originating task's
 * progress dialog and shows a short success toast.
 */
package com.selvifen.lfy.activity;

import android.widget.Toast;

import com.selvifen.lfy.R;

class BlacklistSuccessUiTask implements Runnable {
    final BlacklistAddTask task;

    BlacklistSuccessUiTask(BlacklistAddTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.progressDialog.dismiss();
        Toast.makeText(this.task.chatActivity.getApplicationContext(), R.string.Move_into_blacklist_success, Toast.LENGTH_SHORT).show();
    }
}
