/*
 * Runs on the UI thread when fetching the chat room fails, and only hides the loading indicator.
 */
package com.selvifen.lfy.activity;

import android.view.View;

class FetchChatRoomFailRunnable implements Runnable {

    final FetchChatRoomRunnable task;

    FetchChatRoomFailRunnable(FetchChatRoomRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.loadingView.setVisibility(View.INVISIBLE);
    }
}
