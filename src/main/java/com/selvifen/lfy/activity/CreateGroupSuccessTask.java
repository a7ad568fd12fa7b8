/*
 * Runs on the UI thread after a group is created. It closes the progress dialog, opens the groups
 * list and finishes the picker screen.
 */
package com.selvifen.lfy.activity;

import android.content.Intent;

class CreateGroupSuccessTask implements Runnable {
    final CreateGroupTask task;

    CreateGroupSuccessTask(CreateGroupTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.progressDialog.dismiss();
        task.activity.startActivity(new Intent(task.activity, GroupsActivity.class));
        task.activity.finish();
    }
}
