/*
 * Calls onResume on the static GroupsActivity instance only when that screen is on top. It catches
 * and logs any exception, so a failed check or call does not escape this runnable.
 */
package com.selvifen.lfy.activity;

import com.selvifen.lfy.utils.CommonUtils;
import com.hyphenate.util.EMLog;

class GroupsRefreshGuardRunnable implements Runnable {
    final ContactlistActivity.GroupChangeListener owner;
    GroupsRefreshGuardRunnable(ContactlistActivity.GroupChangeListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            if (CommonUtils.getTopActivity(owner.activity.context).equals(GroupsActivity.class.getName())) {
                GroupsActivity.instance.onResume();
            }
        } catch (Exception e) {
            EMLog.e("ContactlistFragment", "refresh exception " + e.getMessage());
        }
    }
}
