/*
 * After the room has been left, it closes the progress dialog, returns RESULT_OK to the caller and
 * finishes the details screen.
 */
package com.selvifen.lfy.activity;

import android.app.Activity;

class LeaveChatRoomSuccessRunnable implements Runnable {

    final LeaveChatRoomRunnable task;

    LeaveChatRoomSuccessRunnable(LeaveChatRoomRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.progressDialog.dismiss();
        task.activity.setResult(Activity.RESULT_OK);
        task.activity.finish();
        // ChatActivity.instance is static and can be null, so it is finished only when it is set.
        if (ChatActivity.instance != null)
            ChatActivity.instance.finish();
    }
}
