/*
 * Runs on the UI thread when group creation throws: it dismisses the progress dialog and shows a
 * long toast of the task's error prefix followed by the exception's localized message.
 */
package com.selvifen.lfy.activity;

import android.widget.Toast;

import com.hyphenate.exceptions.HyphenateException;

class CreateGroupFailureRunnable implements Runnable {
    final CreateGroupTask2 task;
    final HyphenateException e;

    CreateGroupFailureRunnable(CreateGroupTask2 createGroupTask2, HyphenateException e) {
        task = createGroupTask2;
        this.e = e;
    }

    @Override
    public void run() {
        task.activity.progressDialog.dismiss();
        Toast.makeText(task.activity, task.errorPrefix + e.getLocalizedMessage(),
                Toast.LENGTH_LONG).show();
    }
}
