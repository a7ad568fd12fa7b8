/*
 * Captures the generic type BaseResult as a Gson TypeToken, so server JSON can be parsed into that
 * result bean.
 */
package com.selvifen.lfy.activity;

import com.selvifen.lfy.bean.BaseResult;
import com.google.gson.reflect.TypeToken;

class BaseResultTypeToken extends TypeToken<BaseResult> {
    final GroupPickContactsActivity activity;

    BaseResultTypeToken(GroupPickContactsActivity activity) {
        this.activity = activity;
    }
}
