/*
 * UI-thread follow-up once the blacklist is loaded: attaches the adapter built by the task to the
 * list view and hides the progress bar.
 */
package com.selvifen.lfy.activity;

import android.view.View;

class ShowBlacklistRunnable implements Runnable
{
    final BlacklistLoadTask task;

    ShowBlacklistRunnable(BlacklistLoadTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        task.activity.blacklistView.setAdapter(task.activity.adapter);
        task.activity.progressBar.setVisibility(View.INVISIBLE);
    }
}
