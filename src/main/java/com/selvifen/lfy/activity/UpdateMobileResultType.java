/*
 * Gson type token for the mobile update response. As a raw BaseResult, its data field is not bound
 * to a bean type.
 */
package com.selvifen.lfy.activity;

import com.selvifen.lfy.bean.BaseResult;
import com.google.gson.reflect.TypeToken;

class UpdateMobileResultType extends TypeToken<BaseResult>
{
  final LfyRegisterMobileActivity activity;

  UpdateMobileResultType(LfyRegisterMobileActivity registerMobileActivity)
  {
    this.activity = registerMobileActivity;
  }
}
