/*
 * Gson type token capturing BaseResult for MyInformationActivity; the stored activity reference is
 * not read here.
 */
package com.selvifen.lfy.activity;

import com.selvifen.lfy.bean.BaseResult;
import com.google.gson.reflect.TypeToken;

class MyInfoResultTypeToken extends TypeToken<BaseResult> {
    final MyInformationActivity activity;

    MyInfoResultTypeToken(MyInformationActivity myInformationActivity) {
        this.activity = myInformationActivity;
    }
}
