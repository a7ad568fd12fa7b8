/*
 * Gson type token that captures BaseResult so the type survives erasure; the activity reference is
 * stored but not read.
 */
package com.selvifen.lfy.activity;

import com.selvifen.lfy.bean.BaseResult;
import com.google.gson.reflect.TypeToken;

class BaseResultTypeToken2 extends TypeToken<BaseResult> {
    final MainActivity activity;

    BaseResultTypeToken2(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
