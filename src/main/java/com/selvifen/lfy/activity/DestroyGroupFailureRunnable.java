/*
 * UI-thread follow-up when destroying the group fails: closes the progress dialog and shows a long
 * toast of the task's message joined directly to the exception's message.
 */
package com.selvifen.lfy.activity;

import android.widget.Toast;

class DestroyGroupFailureRunnable implements Runnable
{
    final DestroyGroupTask task;
    final Exception        exception;

    DestroyGroupFailureRunnable(DestroyGroupTask task, Exception exception)
    {
        this.task = task;
        this.exception = exception;
    }

    @Override
    public void run()
    {
        task.activity.progressDialog.dismiss();
        Toast.makeText(task.activity.getApplicationContext(), task.message + exception.getMessage(), Toast.LENGTH_LONG).show();
    }
}
