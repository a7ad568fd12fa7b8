/*
 * Gson type token capturing BaseResult for nickname replies; the stored activity reference is not
 * read here.
 */
package com.selvifen.lfy.activity;

import com.selvifen.lfy.bean.BaseResult;
import com.google.gson.reflect.TypeToken;

class NicknameResultTypeToken extends TypeToken<BaseResult> {
    final MyInformationActivity activity;

    NicknameResultTypeToken(MyInformationActivity myInformationActivity) {
        this.activity = myInformationActivity;
    }
}
