/*
 * Runnable that refreshes the chat activity's message adapter once when run, with no delay.
 */
package com.selvifen.lfy.activity;

class RefreshMessagesTask implements Runnable {
    final ChatActivity chatActivity;

    RefreshMessagesTask(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void run() {
        this.chatActivity.messageAdapter.refresh();
    }
}
