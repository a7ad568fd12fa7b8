/*
 * Runs on the UI thread after group creation throws. It closes the progress dialog and shows a
 * long toast made of the group name followed by the exception's localized message.
 */
package com.selvifen.lfy.activity;

import android.widget.Toast;

import com.hyphenate.exceptions.HyphenateException;

class CreateGroupErrorTask implements Runnable {
    final CreateGroupTask task;
    final HyphenateException exception;

    CreateGroupErrorTask(CreateGroupTask task, HyphenateException exception) {
        this.task = task;
        this.exception = exception;
    }

    @Override
    public void run() {
        task.activity.progressDialog.dismiss();
        Toast.makeText(task.activity, task.groupName + exception.getLocalizedMessage(), Toast.LENGTH_LONG).show();
    }
}
