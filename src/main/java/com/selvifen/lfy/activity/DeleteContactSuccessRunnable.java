/*
 * On the UI thread after a successful deletion, this closes the dialog, removes that same
 * FriendsUser from the adapter and redraws the list.
 */
package com.selvifen.lfy.activity;

class DeleteContactSuccessRunnable implements Runnable {
    final DeleteContactTask task;

    DeleteContactSuccessRunnable(DeleteContactTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.progressDialog.dismiss();
        task.contactlistActivity.adapter.remove(task.user);
        task.contactlistActivity.adapter.notifyDataSetChanged();
    }
}
