/*
 * Calls onResume on GroupsActivity.instance only when the top activity's class name equals
 * GroupsActivity's; unlike RefreshGroupsRunnable, it leaves the conversation list as it is.
 */
package com.selvifen.lfy.activity;

import com.selvifen.lfy.utils.CommonUtils;

class ResumeGroupsRunnable implements Runnable {
    final ChatAllHistoryActivity.GroupChangeListener holder;

    ResumeGroupsRunnable(ChatAllHistoryActivity.GroupChangeListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (CommonUtils.getTopActivity(holder.activity.activityContext)
                .equals(GroupsActivity.class.getName())) {
            GroupsActivity.instance.onResume();
        }
    }
}
