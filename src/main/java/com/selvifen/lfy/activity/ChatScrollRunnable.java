/*
 * Scrolls the chat list to its end by selecting the position equal to the list's item count.
 */
package com.selvifen.lfy.activity;

class ChatScrollRunnable implements Runnable {
    final ChatActivity chatActivity;

    ChatScrollRunnable(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void run() {
        chatActivity.listView.setSelection(chatActivity.listView.getCount());
    }
}
