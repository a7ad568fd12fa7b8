/*
 * Captures the generic type BaseResult for Gson so JSON replies can be parsed into it, and keeps a
 * reference to the owning fragment.
 */
package com.selvifen.lfy.fragment;

import com.selvifen.lfy.bean.BaseResult;
import com.google.gson.reflect.TypeToken;

// Gson type token for BaseResult responses.
class ChangeBaseResultType extends TypeToken<BaseResult> {
    final Change_ChineseEnglishFragment fragment;

    ChangeBaseResultType(final Change_ChineseEnglishFragment fragment) {
        this.fragment = fragment;
    }
}
