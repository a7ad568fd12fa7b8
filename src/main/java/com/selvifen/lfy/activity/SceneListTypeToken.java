/*
 * Subclasses Gson's TypeToken so the full generic type BaseResult<List<Child>> survives erasure
 * and can be handed to Gson to parse the scene list reply.
 */
package com.selvifen.lfy.activity;

import com.selvifen.lfy.bean.BaseResult;
import com.selvifen.lfy.bean.Child;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class SceneListTypeToken extends TypeToken<BaseResult<List<Child>>> {
    final SceneListActivity activity;

    SceneListTypeToken(SceneListActivity activity) {
        super();
        this.activity = activity;
    }
}
