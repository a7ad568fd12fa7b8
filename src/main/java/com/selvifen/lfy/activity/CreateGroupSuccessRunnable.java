/*
 * Runs on the UI thread after a group is created: it dismisses the progress dialog, returns
 * RESULT_OK to the calling screen and finishes the activity.
 */
package com.selvifen.lfy.activity;

import android.app.Activity;

class CreateGroupSuccessRunnable implements Runnable {
    final CreateGroupTask2 task;

    CreateGroupSuccessRunnable(CreateGroupTask2 c) {
        task = c;
    }

    @Override
    public void run() {
        task.activity.progressDialog.dismiss();
        task.activity.setResult(Activity.RESULT_OK);
        task.activity.finish();
    }
}
