/*
 * After a contact is removed, this checks whether the open chat's partner has that username. If
 * so, it toasts the name followed by the removed notice and finishes that chat. In every case it
 * then refreshes the contact list.
 */
package com.selvifen.lfy.activity;

import android.widget.Toast;

import com.selvifen.lfy.R;

class ContactRemovedRunnable implements Runnable {
    final ContactlistActivity.ContactChangeListener owner;
    final String removedUsername;
    ContactRemovedRunnable(ContactlistActivity.ContactChangeListener owner, String username) {
        this.owner = owner;
        this.removedUsername = username;
    }

    @Override
    public void run() {
        String st10 = owner.activity.getResources().getString(R.string.have_you_removed);
        if (ChatActivity.activityInstance != null && removedUsername.equals(ChatActivity.activityInstance.getToChatUsername())) {
            Toast.makeText(owner.activity.context,
                    ChatActivity.activityInstance.getToChatUsername() + st10, Toast.LENGTH_SHORT).show();
            ChatActivity.activityInstance.finish();
        }
        owner.activity.refresh();
    }
}
