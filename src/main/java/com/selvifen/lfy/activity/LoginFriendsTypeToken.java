/*
 * Gives Gson the full generic type, a BaseResult holding a list of Friends, for parsing friends
 * data at login; the activity reference is only stored.
 */
package com.selvifen.lfy.activity;

import com.selvifen.lfy.bean.BaseResult;
import com.selvifen.lfy.bean.Friends;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class LoginFriendsTypeToken extends TypeToken<BaseResult<List<Friends>>>
{
    final LfyLoginActivity activity;

    LoginFriendsTypeToken(LfyLoginActivity activity) {
        this.activity = activity;
    }
}
