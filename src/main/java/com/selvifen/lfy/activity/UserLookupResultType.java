/*
 * Gson type token that binds BaseResult's data field to getUserByUsernameBean. A response parsed
 * with it therefore carries its data as that bean rather than an untyped value.
 */
package com.selvifen.lfy.activity;

import com.selvifen.lfy.bean.BaseResult;
import com.selvifen.lfy.bean.getUserByUsernameBean;
import com.google.gson.reflect.TypeToken;

class UserLookupResultType extends TypeToken<BaseResult<getUserByUsernameBean>>
{
  final LfyRegisterActivity activity;

  UserLookupResultType(LfyRegisterActivity registerActivity)
  {
    this.activity = registerActivity;
  }
}
