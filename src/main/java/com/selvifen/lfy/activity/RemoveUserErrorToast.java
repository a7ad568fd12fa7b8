/*
 * Runs on the UI thread after a member removal fails. It shows a long toast of the click handler's
 * failure prefix followed by the exception's message, which prints as null when the message is
 * absent.
 */
package com.selvifen.lfy.activity;

import android.widget.Toast;

class RemoveUserErrorToast implements Runnable {
    final RemoveUserFromGroupTask task;
    final Exception exception;

    RemoveUserErrorToast(RemoveUserFromGroupTask task, Exception exception) {
        this.task = task;
        this.exception = exception;
    }

    @Override
    public void run() {
        Toast.makeText(task.clickHandler.adapter.activity.getApplicationContext(), task.clickHandler.failurePrefix + exception.getMessage(), Toast.LENGTH_LONG).show();
    }
}
