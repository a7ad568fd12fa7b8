/*
 * Sleeps 200 ms on whatever thread runs it, then refreshes the chat's message adapter; an
 * interrupt during the sleep skips the refresh.
 */
package com.selvifen.lfy.activity;

class DelayedRefreshTask implements Runnable {
    final ChatActivity chatActivity;

    DelayedRefreshTask(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(200L);
            this.chatActivity.messageAdapter.refresh();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
