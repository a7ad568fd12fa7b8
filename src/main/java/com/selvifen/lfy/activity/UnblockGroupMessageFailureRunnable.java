/*
 * UI-thread follow-up when unblocking group messages fails: closes the progress dialog and shows
 * the task's message in a long toast.
 */
package com.selvifen.lfy.activity;

import android.widget.Toast;

class UnblockGroupMessageFailureRunnable implements Runnable
{
    final UnblockGroupMessageTask task;

    UnblockGroupMessageFailureRunnable(UnblockGroupMessageTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        task.activity.progressDialog.dismiss();
        Toast.makeText(task.activity.getApplicationContext(), task.message, Toast.LENGTH_LONG).show();
    }
}
