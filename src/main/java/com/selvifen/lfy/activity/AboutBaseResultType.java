/*
 * Subclasses Gson's TypeToken so its captured type is BaseResult, for parsing responses in
 * AboutActivity.
 */
package com.selvifen.lfy.activity;

import com.selvifen.lfy.bean.BaseResult;
import com.google.gson.reflect.TypeToken;

class AboutBaseResultType extends TypeToken<BaseResult>
{
    final AboutActivity activity;

    AboutBaseResultType(AboutActivity activity)
    {
        this.activity = activity;
    }
}
