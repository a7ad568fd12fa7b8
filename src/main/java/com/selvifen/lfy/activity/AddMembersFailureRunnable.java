/*
 * Runs on the UI thread after adding members fails. It closes the progress dialog and shows a long
 * toast made of the task's stored message followed by the exception's message text.
 */
package com.selvifen.lfy.activity;

import android.widget.Toast;

class AddMembersFailureRunnable implements Runnable
{
    final AddMembersTask task;
    final Exception      exception;

    AddMembersFailureRunnable(AddMembersTask task, Exception exception)
    {
        this.task = task;
        this.exception = exception;
    }

    @Override
    public void run()
    {
        task.activity.progressDialog.dismiss();
        Toast.makeText(task.activity.getApplicationContext(), task.successMessage + exception.getMessage(), Toast.LENGTH_LONG).show();
    }
}
