/*
 * UI-thread follow-up once group messages are blocked: shows the block layout, hides the unblock
 * layout, then closes the progress dialog.
 */
package com.selvifen.lfy.activity;

import android.view.View;

class BlockGroupMessageSuccessRunnable implements Runnable
{
    final BlockGroupMessageTask task;

    BlockGroupMessageSuccessRunnable(BlockGroupMessageTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        task.activity.blockLayout.setVisibility(View.VISIBLE);
        task.activity.unblockLayout.setVisibility(View.INVISIBLE);
        task.activity.progressDialog.dismiss();
    }
}
