/*
 * After a successful unblock, closes the task's progress dialog and removes the username from the
 * activity's list adapter.
 */
package com.selvifen.lfy.activity;

class RemoveBlacklistSuccess implements Runnable {
    final RemoveBlacklistTask task;
    RemoveBlacklistSuccess(RemoveBlacklistTask task) {
        this.task=task;
    }
    @Override
    public void run() {
        task.dialog.dismiss();
        task.activity.adapter.remove(task.username);
    }
}
