/*
 * Gson TypeToken subclass that names BaseResult as the parse target and keeps a reference to the
 * AboutActivity that creates it.
 */
package com.selvifen.lfy.activity;

import com.selvifen.lfy.bean.BaseResult;
import com.google.gson.reflect.TypeToken;

class AboutResultType extends TypeToken<BaseResult> {

    final AboutActivity activity;

    AboutResultType(AboutActivity activity) {
        this.activity = activity;
    }
}
