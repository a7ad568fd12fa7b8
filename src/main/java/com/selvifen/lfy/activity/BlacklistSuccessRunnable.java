/*
 * On the UI thread after a successful blacklist move, this closes the dialog, toasts the success
 * message and refreshes the contact list.
 */
package com.selvifen.lfy.activity;

import android.widget.Toast;

class BlacklistSuccessRunnable implements Runnable {
    final AddToBlacklistTask task;
    BlacklistSuccessRunnable(AddToBlacklistTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.progressDialog.dismiss();
        Toast.makeText(task.contactlistActivity.context, task.successMessage, Toast.LENGTH_SHORT)
                .show();
        task.contactlistActivity.refresh();
    }
}
