/*
 * A Gson TypeToken capturing BaseResult as its generic type. It stores the activity but does not
 * read it within this class.
 */
package com.selvifen.lfy.activity;

import com.selvifen.lfy.bean.BaseResult;
import com.google.gson.reflect.TypeToken;

class VerifyMobileResultType extends TypeToken<BaseResult> {
    final ForgetPasswordActivity activity;
    VerifyMobileResultType(ForgetPasswordActivity activity) {
        this.activity = activity;
    }
}
