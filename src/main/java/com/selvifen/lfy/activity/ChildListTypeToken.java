/*
 * Gson type token for a BaseResult holding a list of Child, so the full generic type survives
 * erasure during parsing.
 */
package com.selvifen.lfy.activity;

import com.selvifen.lfy.bean.BaseResult;
import com.selvifen.lfy.bean.Child;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ChildListTypeToken extends TypeToken<BaseResult<List<Child>>> {
    final Change_SceneDetailsActivity activity;

    ChildListTypeToken(Change_SceneDetailsActivity a) {
        activity = a;
    }
}
