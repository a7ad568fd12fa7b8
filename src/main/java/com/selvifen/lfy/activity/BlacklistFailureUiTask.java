/*
 * Runs on the UI thread after the blacklist call throws: closes the progress dialog held by the
 * originating task and shows a short failure toast.
 */
package com.selvifen.lfy.activity;

import android.widget.Toast;

import com.selvifen.lfy.R;

class BlacklistFailureUiTask implements Runnable {
    final BlacklistAddTask task;

    BlacklistFailureUiTask(BlacklistAddTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.progressDialog.dismiss();
        Toast.makeText(this.task.chatActivity.getApplicationContext(), R.string.Move_into_blacklist_failure, Toast.LENGTH_SHORT).show();
    }
}
