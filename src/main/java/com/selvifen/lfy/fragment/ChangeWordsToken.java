/*
 * Captures BaseResult<List<ChangeWords>> as a Gson TypeToken so the list's element type survives
 * erasure, and keeps the owning fragment.
 */
package com.selvifen.lfy.fragment;

import com.selvifen.lfy.bean.BaseResult;
import com.selvifen.lfy.bean.ChangeWords;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ChangeWordsToken extends TypeToken<BaseResult<List<ChangeWords>>> {
    final Change_ChineseEnglishFragment fragment;

    ChangeWordsToken(Change_ChineseEnglishFragment change_ChineseEnglishFragment) {
        fragment = change_ChineseEnglishFragment;
    }
}
