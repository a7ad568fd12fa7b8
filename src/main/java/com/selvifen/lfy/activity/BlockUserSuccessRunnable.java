/*
 * UI-thread follow-up after a user is blocked: reloads the member list, closes the progress dialog
 * and shows the task's success message briefly.
 */
package com.selvifen.lfy.activity;

import android.widget.Toast;

class BlockUserSuccessRunnable implements Runnable
{
    final BlockUserTask task;

    BlockUserSuccessRunnable(BlockUserTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        task.activity.refreshMemberList();
        task.activity.progressDialog.dismiss();
        Toast.makeText(task.activity.getApplicationContext(), task.successMessage, Toast.LENGTH_SHORT).show();
    }
}
