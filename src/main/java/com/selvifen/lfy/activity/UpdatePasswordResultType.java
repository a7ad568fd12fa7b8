/*
 * A Gson TypeToken capturing BaseResult as its generic type. The activity it stores is not read
 * within this class.
 */
package com.selvifen.lfy.activity;

import com.selvifen.lfy.bean.BaseResult;
import com.google.gson.reflect.TypeToken;

class UpdatePasswordResultType extends TypeToken<BaseResult> {
    final ForgetPasswordActivity activity;

    UpdatePasswordResultType(ForgetPasswordActivity activity) {
        this.activity = activity;
    }
}
