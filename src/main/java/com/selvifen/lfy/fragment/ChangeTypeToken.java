/*
 * Gson type token; subclassing it captures BaseResult as the target type for parsing server
 * replies.
 */
package com.selvifen.lfy.fragment;

import com.selvifen.lfy.bean.BaseResult;
import com.google.gson.reflect.TypeToken;

class ChangeTypeToken extends TypeToken<BaseResult> {
    final Change_ChineseEnglishFragment fragment;

    ChangeTypeToken(Change_ChineseEnglishFragment fragment) {
        this.fragment = fragment;
    }
}
