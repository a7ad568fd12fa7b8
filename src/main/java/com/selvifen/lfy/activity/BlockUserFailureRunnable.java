/*
 * UI-thread follow-up when blocking a user fails: closes the progress dialog and shows the task's
 * failure message in a short toast.
 */
package com.selvifen.lfy.activity;

import android.widget.Toast;

class BlockUserFailureRunnable implements Runnable
{
    final BlockUserTask task;

    BlockUserFailureRunnable(BlockUserTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        task.activity.progressDialog.dismiss();
        Toast.makeText(task.activity.getApplicationContext(), task.failureMessage, Toast.LENGTH_SHORT).show();
    }
}
