/*
 * When the top activity's class name equals GroupsActivity's, this calls onResume on its static
 * instance. No exception is caught here.
 */
package com.selvifen.lfy.activity;

import com.selvifen.lfy.utils.CommonUtils;

class GroupsResumeRunnable implements Runnable {
    final ContactlistActivity.GroupChangeListener owner;
    GroupsResumeRunnable(ContactlistActivity.GroupChangeListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (CommonUtils.getTopActivity(owner.activity.context).equals(
                GroupsActivity.class.getName())) {
            GroupsActivity.instance.onResume();
        }
    }
}
