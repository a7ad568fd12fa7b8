package com.selvifen.lfy.activity;

import android.view.View;

import com.selvifen.lfy.chatpullrefresh.PullDownCheck;

/**
 * Reports whether the list is scrolled to its very end with the last row fully shown.
 */
class PullUpConditionChecker implements PullDownCheck {
    final ChatActivity activity;

    PullUpConditionChecker(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    public boolean canPullDown() {
        // An empty list has no child laid out; its bottom is then taken as the top of the list.
        View lastChild = activity.listView.getChildAt(activity.listView.getChildCount() - 1);
        int bottom = lastChild == null ? 0 : lastChild.getBottom();
        int height = activity.listView.getHeight();

        int lastVisiblePosition = activity.listView.getLastVisiblePosition();
        int count1 = activity.listView.getAdapter().getCount();

        // 当ListView中的内容全部显示时，就说明已经是最后一条item了，并且这个item已经完全显示了。
        if (bottom <= height && lastVisiblePosition == (count1 - 1)) {
            return true;
        } else {
            return false;
        }
    }
}
