/*
 * Gson type token that captures BaseResult so a JSON reply can be parsed into that class; the
 * activity reference is only stored.
 */
package com.selvifen.lfy.activity;

import com.selvifen.lfy.bean.BaseResult;
import com.google.gson.reflect.TypeToken;

class BaseResultType extends TypeToken<BaseResult> {
    final CollectionActivity activity;

    BaseResultType(CollectionActivity activity) {
        this.activity = activity;
    }
}
