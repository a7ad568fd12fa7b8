/*
 * Gson TypeToken subclass that names BaseResult as the parse target and keeps a reference to the
 * CollectionActivity that creates it.
 */
package com.selvifen.lfy.activity;

import com.selvifen.lfy.bean.BaseResult;
import com.google.gson.reflect.TypeToken;

class CollectionResultType extends TypeToken<BaseResult> {

    final CollectionActivity activity;

    CollectionResultType(CollectionActivity activity) {
        this.activity = activity;
    }
}
