/*
 * Watches the chat list's scrolling. When scrolling stops with the checked child at the very top,
 * it tells the refresh layout. On every scroll it turns close-top refresh on or off by item count.
 */
package com.selvifen.lfy.activity;

import android.view.View;
import android.widget.AbsListView;

class ChatScrollListener implements AbsListView.OnScrollListener {

    final ChatActivity activity;

    ChatScrollListener(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // 得到当前展示的item
            View firstChild = activity.listView.getChildAt(activity.listView.getFirstVisiblePosition());
            // The child is fetched using the first visible adapter position as its index; a
            // missing child means no notice is sent.
            if (firstChild != null && firstChild.getTop() == 0) {

                activity.refreshLayout.onScrolledToTop();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if (activity.refreshLayout != null) {
            // Example: with minItemCount 10, a list of 6 items turns refresh off and one of 10
            // turns it on; nothing changes while refreshLayout is null.
            if (activity.listView.getCount() < activity.minItemCount) {
                activity.refreshLayout.setIsCloseTopAllowRefersh(false);
            } else {
                activity.refreshLayout.setIsCloseTopAllowRefersh(true);
            }
        }
    }
}
