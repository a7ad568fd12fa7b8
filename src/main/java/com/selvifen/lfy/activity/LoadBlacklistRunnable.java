/*
 * Replaces the activity's blackList field with the usernames the Hyphenate contact manager
 * currently reports, then refreshes the contact list.
 */
package com.selvifen.lfy.activity;

import com.hyphenate.chat.EMClient;

class LoadBlacklistRunnable implements Runnable {
    final ContactlistActivity.BlackListSyncListener owner;
    LoadBlacklistRunnable(ContactlistActivity.BlackListSyncListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.blackList = EMClient.getInstance().contactManager().getBlackListUsernames();
        owner.activity.refresh();
    }
}
