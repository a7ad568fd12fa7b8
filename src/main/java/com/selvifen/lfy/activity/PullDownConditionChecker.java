/*
 * Tells the pull-refresh layout whether an upward pull may start. It returns true only when the
 * child at the index equal to the first visible position exists and its top is at 0.
 */
package com.selvifen.lfy.activity;

import android.view.View;

import com.selvifen.lfy.chatpullrefresh.PullUpCheck;

class PullDownConditionChecker implements PullUpCheck {

    final ChatActivity activity;

    PullDownConditionChecker(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    public boolean canPullUp() {
        // 得到当前展示的item
        View firstChild = activity.listView.getChildAt(activity.listView.getFirstVisiblePosition());
        return (firstChild != null && firstChild.getTop() == 0);
    }
}
