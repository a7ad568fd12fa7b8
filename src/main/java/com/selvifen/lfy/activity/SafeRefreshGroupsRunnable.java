/*
 * Resumes GroupsActivity.instance when it is the top activity, like ResumeGroupsRunnable, but
 * catches any exception and logs it instead of letting it escape. For example, a
 * NullPointerException from a null name or a null instance is logged.
 */
package com.selvifen.lfy.activity;

import com.selvifen.lfy.utils.CommonUtils;
import com.hyphenate.util.EMLog;

class SafeRefreshGroupsRunnable implements Runnable {
    final ChatAllHistoryActivity.GroupChangeListener holder;

    SafeRefreshGroupsRunnable(ChatAllHistoryActivity.GroupChangeListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        try {
            if (CommonUtils.getTopActivity(holder.activity.activityContext)
                    .equals(GroupsActivity.class.getName())) {
                GroupsActivity.instance.onResume();
            }
        } catch (Exception e) {
            EMLog.e("ChatAllHistoryActivity", "refresh exception " + e.getMessage());
        }
    }
}
