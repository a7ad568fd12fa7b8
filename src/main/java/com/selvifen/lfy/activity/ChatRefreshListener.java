/*
 * Handles the pull-to-refresh gesture on the chat screen by loading older messages and then
 * repositioning the list.
 */
package com.selvifen.lfy.activity;

import android.util.Log;

import com.selvifen.lfy.chatpullrefresh.RefreshListener;

class ChatRefreshListener implements RefreshListener {

    final ChatActivity activity;

    ChatRefreshListener(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    public void onRefresh() {
        // 刷新数据
        activity.loadMoreMessages();
        Log.e("ChatActivity", "refreshData()*************");

        // After loading, puts item 1 at an offset equal to the refresh header's height.
        activity.listView.setSelectionFromTop(1, activity.refreshLayout.getTopViewHeight());
    }
}
