/*
 * Refreshes the conversations first, then calls GroupsActivity.instance.onResume when CommonUtils
 * reports GroupsActivity as the top activity.
 */
package com.selvifen.lfy.activity;

import com.selvifen.lfy.utils.CommonUtils;

class RefreshGroupsRunnable implements Runnable {
    final ChatAllHistoryActivity.GroupChangeListener holder;

    RefreshGroupsRunnable(ChatAllHistoryActivity.GroupChangeListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.refreshConversations();
        // equals is called on the returned name, so a null top-activity result would throw here.
        if (CommonUtils.getTopActivity(holder.activity.activityContext)
                .equals(GroupsActivity.class.getName())) {
            GroupsActivity.instance.onResume();
        }
    }
}
