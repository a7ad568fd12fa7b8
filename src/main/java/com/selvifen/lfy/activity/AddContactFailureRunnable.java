/*
 * Runs on the UI thread after a failed contact request: it dismisses the activity's request dialog
 * and shows a long toast of the localized failure text followed by the exception message.
 */
package com.selvifen.lfy.activity;

import android.widget.Toast;

import com.selvifen.lfy.R;

class AddContactFailureRunnable implements Runnable {
    final AddContactTask task;
    final Exception e;

    AddContactFailureRunnable(AddContactTask addContactTask, Exception e) {
        task = addContactTask;
        this.e = e;
    }

    @Override
    public void run() {
        task.activity.requestDialog.dismiss();
        String s2 = task.activity.getResources().getString(R.string.Request_add_buddy_failure);
        Toast.makeText(task.activity.getApplicationContext(), s2 + e.getMessage(), Toast.LENGTH_LONG).show();
    }
}
