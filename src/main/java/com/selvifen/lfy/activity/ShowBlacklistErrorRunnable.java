/*
 * UI-thread follow-up when loading the blacklist fails: shows the task's error message in a long
 * toast and hides the progress bar.
 */
package com.selvifen.lfy.activity;

import android.view.View;
import android.widget.Toast;

class ShowBlacklistErrorRunnable implements Runnable
{
    final BlacklistLoadTask task;

    ShowBlacklistErrorRunnable(BlacklistLoadTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        Toast.makeText(task.activity.getApplicationContext(), task.errorMessage, Toast.LENGTH_LONG).show();
        task.activity.progressBar.setVisibility(View.INVISIBLE);
    }
}
