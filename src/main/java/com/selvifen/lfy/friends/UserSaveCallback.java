package com.selvifen.lfy.friends;

import com.selvifen.lfy.domain.FriendsUser;
import com.parse.ParseException;
import com.parse.SaveCallback;

/**
 * Reports a bare FriendsUser once the new Parse row is saved, or else the save's error.
 */
class UserSaveCallback implements SaveCallback {

    final UserFallbackCallback parent;

    UserSaveCallback(UserFallbackCallback parent) {
        this.parent = parent;
    }

    @Override
    public void done(ParseException e) {
        // A failed save is reported to the caller's callback.
        if (e == null) {
            parent.callback.onSuccess(new FriendsUser(parent.username));
        } else {
            parent.callback.onError(e.getCode(), e.getMessage());
        }
    }
}
