/*
 * Runs the same steps as ContactlistRefreshRunnable: it refreshes the contact list, then calls
 * onResume on GroupsActivity.instance only when that screen is on top.
 */
package com.selvifen.lfy.activity;

import com.selvifen.lfy.utils.CommonUtils;

class ContactlistReloadRunnable implements Runnable {
    final ContactlistActivity.GroupChangeListener owner;
    ContactlistReloadRunnable(ContactlistActivity.GroupChangeListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.refresh();
        if (CommonUtils.getTopActivity(owner.activity.context).equals(
                GroupsActivity.class.getName())) {
            GroupsActivity.instance.onResume();
        }
    }
}
