package com.selvifen.lfy;

import com.selvifen.lfy.domain.FriendsUser;
import com.hyphenate.EMValueCallBack;

/**
 * Copies the fetched nick and avatar into the owner's current user. Errors are ignored, so the
 * previous values stay.
 */
class UserInfoCallback implements EMValueCallBack {
    final UserManager2 owner;

    UserInfoCallback(UserManager2 owner1) {
        owner = owner1;
    }

    @Override
    public void onSuccess(Object value) {
        FriendsUser userInfo = (FriendsUser) value;
        onUserLoaded(userInfo);
    }

    public void onUserLoaded(FriendsUser userInfo) {
        owner.setCurrentNick(userInfo.getNick());
        owner.setCurrentAvatar(userInfo.getAvatar());
    }

    @Override
    public void onError(int i, String s) {

    }
}
