/*
 * On the UI thread after deletion throws, this closes the dialog and toasts the failure prefix
 * followed by the exception message. A null message is appended as the text "null".
 */
package com.selvifen.lfy.activity;

import android.widget.Toast;

class DeleteContactFailureRunnable implements Runnable {
    final DeleteContactTask task;
    final Exception exception;

    DeleteContactFailureRunnable(DeleteContactTask task, Exception exception) {
        this.task = task;
        this.exception = exception;
    }

    @Override
    public void run() {
        task.progressDialog.dismiss();
        Toast.makeText(task.contactlistActivity.context, task.failurePrefix
                + exception.getMessage(), Toast.LENGTH_SHORT).show();

    }
}
