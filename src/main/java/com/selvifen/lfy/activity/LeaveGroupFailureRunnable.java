/*
 * UI-thread follow-up when leaving the group fails. It closes the progress dialog and shows the
 * Exit_the_group_chat_failure string, a space, then the exception message, so "Failed" and
 * "timeout" give "Failed timeout".
 */
package com.selvifen.lfy.activity;

import android.widget.Toast;

import com.selvifen.lfy.R;

class LeaveGroupFailureRunnable implements Runnable
{
    final LeaveGroupTask task;
    final Exception      exception;

    LeaveGroupFailureRunnable(LeaveGroupTask task, Exception exception)
    {
        this.task = task;
        this.exception = exception;
    }

    @Override
    public void run()
    {
        task.activity.progressDialog.dismiss();
        Toast.makeText(task.activity.getApplicationContext(), task.activity.getResources().getString(R.string.Exit_the_group_chat_failure) + " "+exception.getMessage(), Toast.LENGTH_LONG).show();
    }
}
