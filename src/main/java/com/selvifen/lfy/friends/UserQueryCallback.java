package com.selvifen.lfy.friends;

import com.selvifen.lfy.domain.FriendsUser;
import com.selvifen.lfy.remote.FriendsManager;
import com.hyphenate.EMValueCallBack;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the rows of a Parse find into new FriendsUser objects. Each user is built from the row's
 * username, avatar URL and nickname, handed to FriendsManager.cacheUser, then returned in one
 * list. A null list forwards the exception's code and message. The callback must be non-null on
 * both paths.
 */
public class UserQueryCallback implements FindCallback<ParseObject> {

    final FriendsManager manager;
    final EMValueCallBack callback;

    public UserQueryCallback(FriendsManager manager, EMValueCallBack callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void done(List<ParseObject> list, ParseException e) {
        //if we find the users, return the user to caller
        if (list != null) {
            List<FriendsUser> users = new ArrayList<>();
            for (ParseObject object : list) {
                // A fresh user is built for each row, not looked up, so its fields come only from
                // this row.
                FriendsUser user = new FriendsUser(object.getString("username"));
                ParseFile parseFile = object.getParseFile("avatar");
                // With no avatar file the user keeps whatever default URL its constructor sets.
                if (parseFile != null) {
                    user.setAvatarUrl(parseFile.getUrl());
                }
                user.setNick(object.getString("nickname"));
                FriendsManager.cacheUser(user);
                users.add(user);
            }
            // An empty result still succeeds here, with an empty list.
            callback.onSuccess(users);
        } else {
            callback.onError(e.getCode(), e.getMessage());
        }
    }
}
