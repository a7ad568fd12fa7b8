package com.selvifen.lfy.friends;

import com.selvifen.lfy.domain.FriendsUser;
import com.selvifen.lfy.remote.FriendsManager;
import com.selvifen.lfy.utils.UserUtils;
import com.hyphenate.EMValueCallBack;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;

/**
 * Handles one Parse row looked up for a username. On a hit, it copies the row's nickname and
 * avatar URL onto the FriendsUser that UserUtils.getUserInfo returns and reports that user. On a
 * miss, it reports the exception's code and message. With a null callback nothing is read into a
 * user and nothing is reported.
 */
public class UserInfoCallback implements GetCallback<ParseObject> {

    final FriendsManager owner;
    final EMValueCallBack callback;
    final String username;

    public UserInfoCallback(FriendsManager manager, EMValueCallBack callback, String username) {
        this.owner = manager;
        this.callback = callback;
        this.username = username;
    }

    @Override
    public void done(ParseObject parseObject, ParseException e) {
        String nickname;
        ParseFile avatar;
        //if find the user info, set it on the cached user
        if (parseObject != null) {
            //get user's nick and avatar
            nickname = parseObject.getString("nickname");
            avatar = parseObject.getParseFile("avatar");
            if (callback != null) {
                // This may be null; the null is still passed to onSuccess below, with no nick or
                // avatar set.
                FriendsUser user = UserUtils.getUserInfo(username);
                if (user != null) {
                    user.setNick(nickname);
                    // The avatar URL is only replaced when the file and its URL both exist, so a
                    // missing avatar leaves any earlier URL in place.
                    if (avatar != null && avatar.getUrl() != null) {
                        user.setAvatarUrl(avatar.getUrl());
                    }
                }
                callback.onSuccess(user);
            }
        }
        //if we don't find the user info, report the error
        else if (callback != null) {
            // Reached only when parseObject is null, and this relies on e being non-null then.
            callback.onError(e.getCode(), e.getMessage());
        }
    }
}
