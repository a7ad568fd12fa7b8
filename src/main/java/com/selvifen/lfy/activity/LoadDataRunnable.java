/*
 * Reloads the conversation list when run, by calling the activity's refreshConversations.
 */
package com.selvifen.lfy.activity;

class LoadDataRunnable implements Runnable {
    final ChatAllHistoryActivity activity;

    LoadDataRunnable(ChatAllHistoryActivity chatAllHistoryActivity) {
        activity = chatAllHistoryActivity;
    }

    @Override
    public void run() {
        activity.refreshConversations();
    }
}
