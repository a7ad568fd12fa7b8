/*
 * Shows a refresh outcome on the UI thread. On success it hides the progress bar and refreshes the
 * list. On failure it toasts the get_failed_please_check text and then hides the bar.
 */
package com.selvifen.lfy.activity;

import android.view.View;
import android.widget.Toast;

import com.selvifen.lfy.R;

class ShowRefreshFailureRunnable implements Runnable {
    final RefreshResultRunnable task;
    ShowRefreshFailureRunnable(RefreshResultRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.success) {
            task.owner.activity.progressBar.setVisibility(View.GONE);
            task.owner.activity.refresh();
        } else {
            String s1 = task.owner.activity.getResources().getString(
                    R.string.get_failed_please_check);
            Toast.makeText(task.owner.activity.context, s1, Toast.LENGTH_SHORT).show();
            // Both branches hide the progress bar, so it does not stay visible after either
            // outcome.
            task.owner.activity.progressBar.setVisibility(View.GONE);
        }
    }
}
