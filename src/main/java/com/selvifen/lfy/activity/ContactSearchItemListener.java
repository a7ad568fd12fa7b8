/*
 * Turns a tap on a contact search result into a friend request: the Username value of the tapped
 * row goes to the activity's addFriend. Long presses do nothing.
 */
package com.selvifen.lfy.activity;

import com.selvifen.lfy.chat.ContactListAdapter;

class ContactSearchItemListener implements ContactListAdapter.ContactListItemListener {
    final AddContactSearchActivity activity;

    ContactSearchItemListener(AddContactSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        String username = this.activity.friendAdapter.getItemData(position).get("Username").toString();
        this.activity.addFriend(username);
    }

    @Override
    public void onItemLongClick(int position) {
    }
}
