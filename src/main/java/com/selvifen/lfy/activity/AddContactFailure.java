/*
 * Runs on the UI thread after an add-contact request fails: it closes the activity's request
 * dialog and shows a long toast that joins the failure text with the exception's message.
 */
package com.selvifen.lfy.activity;

import android.widget.Toast;

import com.selvifen.lfy.R;

class AddContactFailure implements Runnable {
    final Exception exception;
    final AddContactTask2 task;

    AddContactFailure(AddContactTask2 task,Exception exception) {
        this.task=task;
        this.exception = exception;
    }
    @Override
    public void run() {
        task.activity.requestDialog.dismiss();
        String s2 = task.activity.getResources().getString(R.string.Request_add_buddy_failure);
        Toast.makeText(task.activity.getApplicationContext(), s2 + exception.getMessage(),
                Toast.LENGTH_LONG).show();
    }
}
