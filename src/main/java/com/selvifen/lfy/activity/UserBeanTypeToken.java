/*
 * Gson TypeToken that keeps the generic type BaseResult<getUserByUsernameBean> at runtime, so a
 * user-info response can be parsed into that shape.
 */
package com.selvifen.lfy.activity;

import com.selvifen.lfy.bean.BaseResult;
import com.selvifen.lfy.bean.getUserByUsernameBean;
import com.google.gson.reflect.TypeToken;

class UserBeanTypeToken extends TypeToken<BaseResult<getUserByUsernameBean>> {
    final PersonalDetailsActivity activity;

    UserBeanTypeToken(PersonalDetailsActivity a) {
        super();
        activity = a;
    }
}
