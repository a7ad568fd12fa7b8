/*
 * Wraps a caller's callback for fetching a user: a successful value is passed on as a FriendsUser,
 * error code 101 instead saves a new "hxuser" Parse row for the username, and any other error goes
 * straight to the caller. For 101, UserSaveCallback later reads this object's callback and
 * username to finish the report.
 */
package com.selvifen.lfy.friends;

import com.selvifen.lfy.domain.FriendsUser;
import com.selvifen.lfy.remote.FriendsManager;
import com.hyphenate.EMValueCallBack;
import com.parse.ParseObject;

public class UserFallbackCallback implements EMValueCallBack {

    final FriendsManager owner;
    final EMValueCallBack callback;
    final String username;

    public UserFallbackCallback(FriendsManager manager, EMValueCallBack callback, String username) {
        owner = manager;
        this.callback = callback;
        this.username = username;
    }

    @Override
    public void onSuccess(Object value) {
        // The value must be a FriendsUser, or this cast throws ClassCastException.
        FriendsUser user = (FriendsUser) value;
        deliverUser(user);
    }

    public void deliverUser(FriendsUser user) {
        callback.onSuccess(user);
    }


    @Override
    public void onError(int i, String s) {
        //on error 101, create the user on Parse and return it
        if (i == 101) {
            //save the new user to Parse for later use
            ParseObject newUser = new ParseObject("hxuser");
            newUser.put("username", username);
            // The save runs in the background, so the caller hears nothing until
            // UserSaveCallback's done runs.
            newUser.saveInBackground(new UserSaveCallback(this));
        } else {
            callback.onError(i, s);
        }
    }
}
