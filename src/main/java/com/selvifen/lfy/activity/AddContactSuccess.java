/*
 * Runs on the UI thread after the add-contact call returns without throwing: it closes the
 * activity's request dialog and shows the sent-successfully text in a long toast.
 */
package com.selvifen.lfy.activity;

import android.widget.Toast;

import com.selvifen.lfy.R;

class AddContactSuccess implements Runnable {
    final AddContactTask2 task;
    AddContactSuccess(AddContactTask2 task) {
         this.task=task;
    }
    @Override
    public void run() {
        task.activity.requestDialog.dismiss();
        String s1 = task.activity.getResources().getString(R.string.send_successful);
        Toast.makeText(task.activity.getApplicationContext(),
                s1, Toast.LENGTH_LONG).show();
    }
}
