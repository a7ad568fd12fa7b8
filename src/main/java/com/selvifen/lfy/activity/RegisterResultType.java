/*
 * Gson type token for the register response. As a raw BaseResult, its data field is not bound to a
 * bean type.
 */
package com.selvifen.lfy.activity;

import com.selvifen.lfy.bean.BaseResult;
import com.google.gson.reflect.TypeToken;

class RegisterResultType extends TypeToken<BaseResult>
{
  final LfyRegisterActivity activity;

  RegisterResultType(LfyRegisterActivity registerActivity)
  {
    this.activity = registerActivity;
  }
}
