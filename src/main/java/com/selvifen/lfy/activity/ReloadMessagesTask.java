/*
 * Runnable that calls reload, rather than refresh, on the chat activity's message adapter.
 */
package com.selvifen.lfy.activity;

class ReloadMessagesTask implements Runnable {
    final ChatActivity chatActivity;

    ReloadMessagesTask(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void run() {
        this.chatActivity.messageAdapter.reload();
    }
}
