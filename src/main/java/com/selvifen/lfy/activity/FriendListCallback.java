/*
 * Callback for the friend-details fetch. On success it treats the value as a list of FriendsUser,
 * saves it through the object from o() cast to UserManager, and marks that manager's user data as
 * synced.
 */
package com.selvifen.lfy.activity;

import com.selvifen.lfy.UserManager;
import com.selvifen.lfy.domain.FriendsUser;
import com.hyphenate.EMValueCallBack;

import java.util.List;

class FriendListCallback implements EMValueCallBack {

    final RosterLoadCallback parent;

    FriendListCallback(RosterLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object value) {
        // This cast checks only the List type; an element of another type would fail later, when
        // it is read as a FriendsUser.
        applyRoster((List<FriendsUser>) value);
    }

    public void applyRoster(List<FriendsUser> users) {
        ((UserManager) com.easemob.applib.a.a.o()).saveFriends(users);
        ((UserManager) com.easemob.applib.a.a.o()).getUserManager().setSynced(true);
    }

    @Override
    public void onError(int error, String errorMsg) {

    }
}
