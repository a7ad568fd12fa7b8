/*
 * Handles the contact usernames returned by the chat SDK. It builds a FriendsUser with a sort
 * letter for each name and adds fixed entries for the new-friends and group-chat items. It then
 * stores the map in the UserManager and in the local contact database, passes true to b() on the
 * object from o(), and calls C() when y() is true. Last, it requests friend details, which
 * FriendListCallback saves.
 */
package com.selvifen.lfy.activity;

import android.content.Context;

import com.selvifen.lfy.R;
import com.selvifen.lfy.UserManager;
import com.selvifen.lfy.db.ContactManager;
import com.selvifen.lfy.domain.FriendsUser;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.util.EMLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class RosterLoadCallback implements EMValueCallBack {
    @Override
    public void onSuccess(Object value) {
        syncRoster((List<String>) value);
    }

    public void syncRoster(List<String> usernames) {
        Context context = com.easemob.applib.a.a.o().p();
        System.out.println("----------------"+usernames.toString());
        EMLog.d("roster", "contacts size: " + usernames.size());
        Map<String, FriendsUser> userlist = new HashMap<String, FriendsUser>();
        // The map is keyed by username, so a repeated name keeps only one entry; for example,
        // names a, b, a give two users.
        for (String username : usernames) {
            FriendsUser user = new FriendsUser(username);
            ChatAllHistoryActivity.setSortLetter(username, user);
            userlist.put(username, user);
        }
        // The fixed keys are put after the loop, so a contact whose name equals item_new_friends
        // or item_groups is replaced by the fixed entry.
        FriendsUser newFriends = new FriendsUser("item_new_friends");
        newFriends.setNick(context.getString(R.string.Application_and_notify));
        userlist.put("item_new_friends", newFriends);

        FriendsUser groupUser = new FriendsUser("item_groups");
        groupUser.setNick(context.getString(R.string.group_chat));
        // Only the groups item gets an empty sort letter set explicitly; the new-friends item
        // keeps whatever FriendsUser gives it.
        groupUser.setSortLetter("");
        userlist.put("item_groups", groupUser);

        ((UserManager) com.easemob.applib.a.a.o()).setContactList(userlist);

        ContactManager dao = new ContactManager(context);
        dao.saveFriends(new ArrayList<>(userlist.values()));
        com.easemob.applib.a.a.o().b(true);

        if (com.easemob.applib.a.a.o().y()) {
            com.easemob.applib.a.a.o().C();
        }

        ((UserManager) com.easemob.applib.a.a.o()).getUserManager().fetchFriends(usernames, new FriendListCallback(this));
    }

    @Override
    public void onError(int error, String errorMsg) {
        // On failure, false is passed to b() and no contacts are stored.
        com.easemob.applib.a.a.o().b(false);
    }
}
