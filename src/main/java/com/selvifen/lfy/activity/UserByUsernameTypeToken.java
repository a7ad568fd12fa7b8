package com.selvifen.lfy.activity;

import com.selvifen.lfy.bean.BaseResult;
import com.selvifen.lfy.bean.getUserByUsernameBean;
import com.google.gson.reflect.TypeToken;

/**
 * Gson type token for a BaseResult wrapping a getUserByUsernameBean.
 */
class UserByUsernameTypeToken extends TypeToken<BaseResult<getUserByUsernameBean>>
{
    final LfyLoginActivity activity;

    UserByUsernameTypeToken(LfyLoginActivity activity) {
        this.activity = activity;
    }
}
