/*
 * Gson TypeToken subclass that keeps the full generic type BaseResult<List<Friends>> at runtime,
 * so a reply holding a list of friends can be parsed into it.
 */
package com.selvifen.lfy.activity;

import com.selvifen.lfy.bean.BaseResult;
import com.selvifen.lfy.bean.Friends;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class LoginResponseTypeToken extends TypeToken<BaseResult<List<Friends>>> {
    final SplashActivity activity;
    LoginResponseTypeToken(SplashActivity activity) {
         this.activity=activity;
    }
}
