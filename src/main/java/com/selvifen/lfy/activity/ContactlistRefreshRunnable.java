/*
 * Refreshes the contact list first. Then, only if the top activity's class name equals
 * GroupsActivity's, it calls onResume directly on the static GroupsActivity instance.
 */
package com.selvifen.lfy.activity;

import com.selvifen.lfy.utils.CommonUtils;

class ContactlistRefreshRunnable implements Runnable {

    final ContactlistActivity.GroupChangeListener owner;

    ContactlistRefreshRunnable(ContactlistActivity.GroupChangeListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.refresh();
        // 刷新群聊页面
        if (CommonUtils.getTopActivity(owner.activity.context).equals(
                GroupsActivity.class.getName())) {
            GroupsActivity.instance.onResume();
        }
    }
}
