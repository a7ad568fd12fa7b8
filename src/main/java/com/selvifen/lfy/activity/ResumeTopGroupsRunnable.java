/*
 * UI task that runs GroupsActivity.instance.onResume when CommonUtils reports that activity's
 * class as the top one; it changes nothing else.
 */
package com.selvifen.lfy.activity;

import com.selvifen.lfy.utils.CommonUtils;

class ResumeTopGroupsRunnable implements Runnable {

    final ChatAllHistoryActivity.GroupChangeListener holder;

    ResumeTopGroupsRunnable(ChatAllHistoryActivity.GroupChangeListener holder) {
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
