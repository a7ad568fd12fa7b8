/*
 * UI-thread handler for a failed leave-room call. It closes the progress dialog and shows a long
 * toast that joins the failure text with the exception's message.
 */
package com.selvifen.lfy.activity;

import android.widget.Toast;

import com.selvifen.lfy.R;

class LeaveChatRoomFailRunnable implements Runnable {

    final LeaveChatRoomRunnable task;

    final Exception e;

    LeaveChatRoomFailRunnable(LeaveChatRoomRunnable task, Exception e) {
        this.task = task;
        this.e = e;
    }

    @Override
    public void run() {
        task.activity.progressDialog.dismiss();
        Toast.makeText(task.activity.getApplicationContext(), task.activity.getString(R.string.exit_chartroom_fail) + e.getMessage(), Toast.LENGTH_LONG).show();
    }
}
