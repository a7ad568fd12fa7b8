/*
 * Runs on the UI thread after a contact request succeeds: it dismisses the request dialog, toasts
 * the success text, opens ContactlistActivity and finishes the details activity.
 */
package com.selvifen.lfy.activity;

import android.content.Intent;
import android.widget.Toast;

import com.selvifen.lfy.R;

class AddContactSuccessRunnable implements Runnable {
    final AddContactTask task;

    AddContactSuccessRunnable(AddContactTask addContactTask) {
        task = addContactTask;
    }

    @Override
    public void run() {
        task.activity.requestDialog.dismiss();
        String s = task.activity.getResources().getString(R.string.send_successful);
        Toast.makeText(task.activity.getApplicationContext(), s, Toast.LENGTH_LONG).show();
        task.activity.startActivity(new Intent(task.activity.context,ContactlistActivity.class));
        // Finishing after the start drops the details page from the back stack.
        task.activity.finish();
    }
}
