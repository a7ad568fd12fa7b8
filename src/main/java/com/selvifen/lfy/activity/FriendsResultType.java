/*
 * Gson type token for a BaseResult wrapping a list of Friends, keeping the element type that
 * erasure would drop; the activity field is only stored.
 */
package com.selvifen.lfy.activity;

import com.selvifen.lfy.bean.BaseResult;
import com.selvifen.lfy.bean.Friends;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class FriendsResultType extends TypeToken<BaseResult<List<Friends>>> {
    final ContactlistActivity activity;

    FriendsResultType(ContactlistActivity activity) {
        this.activity = activity;
    }
}
