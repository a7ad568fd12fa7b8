/*
 * Gson type token for a BaseResult holding a list of CollectList; the anonymous-subclass form
 * keeps the generic arguments that erasure would drop. The activity field is only stored.
 */
package com.selvifen.lfy.activity;

import com.selvifen.lfy.bean.BaseResult;
import com.selvifen.lfy.bean.CollectList;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class CollectionResultType2 extends TypeToken<BaseResult<List<CollectList>>> {
    final CollectionActivity activity;

    CollectionResultType2(CollectionActivity activity) {
        this.activity = activity;
    }
}
