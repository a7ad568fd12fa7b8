package com.selvifen.lfy.friends;

import com.selvifen.lfy.domain.FriendsUser;
import com.parse.ParseException;
import com.parse.SaveCallback;

/**
 * Reports a bare FriendsUser once the new Parse row is saved.
 */
class UserSaveCallback implements SaveCallback {

    final UserFallbackCallback parent;

    UserSaveCallback(UserFallbackCallback parent) {
        this.parent = parent;
    }

    @Override
    public void done(ParseException e) {
        // On a failed save the caller's callback is never called, so it can wait forever.
        if (e == null) {
            parent.callback.onSuccess(new FriendsUser(parent.username));
        }
    }
}
