/*
 * Adapts a contact fetch for UserManager2. It clears the owner's loadingContacts flag on success
 * or error, which lets a later fetchFriends call start again, then forwards the outcome to the
 * wrapped callback.
 */
package com.selvifen.lfy;

import com.selvifen.lfy.domain.FriendsUser;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;

import java.util.List;

class ContactsCallback implements EMValueCallBack {
    final UserManager2 owner;
    final EMValueCallBack callback;

    ContactsCallback(UserManager2 owner1, EMValueCallBack callback1) {
        owner = owner1;
        callback = callback1;
    }

    @Override
    public void onSuccess(Object value) {
        List<FriendsUser> userList = (List<FriendsUser>) value;

        handleContacts(userList);

    }

    public void handleContacts(List<FriendsUser> userList) {
        owner.loadingContacts = false;
        // On success the list is forwarded only while a user is logged in. A null callback is
        // skipped in both paths.
        if (EMClient.getInstance().isLoggedInBefore()) {
            if (callback != null) {
                callback.onSuccess(userList);
            }
        }

    }

    @Override
    public void onError(int error, String errorMsg) {
        owner.loadingContacts = false;
        if (callback != null) {
            callback.onError(error, errorMsg);
        }
    }
}
