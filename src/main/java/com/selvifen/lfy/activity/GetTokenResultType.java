/*
 * Subclassing TypeToken captures BaseResult as a runtime Type for Gson. Because BaseResult is raw
 * here, its data field is not bound to any bean type.
 */
package com.selvifen.lfy.activity;

import com.selvifen.lfy.bean.BaseResult;
import com.google.gson.reflect.TypeToken;

class GetTokenResultType extends TypeToken<BaseResult>
{
  final LfyRegisterActivity activity;

  GetTokenResultType(LfyRegisterActivity registerActivity)
  {
    this.activity = registerActivity;
  }
}
