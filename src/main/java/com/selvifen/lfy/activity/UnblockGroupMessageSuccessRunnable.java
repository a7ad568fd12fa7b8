/*
 * UI-thread follow-up once group messages are unblocked. It hides the block layout, shows the
 * unblock layout, then closes the progress dialog, the reverse of the block case.
 */
package com.selvifen.lfy.activity;

import android.view.View;

class UnblockGroupMessageSuccessRunnable implements Runnable
{
    final UnblockGroupMessageTask task;

    UnblockGroupMessageSuccessRunnable(UnblockGroupMessageTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        task.activity.blockLayout.setVisibility(View.INVISIBLE);
        task.activity.unblockLayout.setVisibility(View.VISIBLE);
        task.activity.progressDialog.dismiss();
    }
}
