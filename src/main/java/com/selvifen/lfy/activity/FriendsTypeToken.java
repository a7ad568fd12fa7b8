/*
 * Subclasses TypeToken to capture the full generic type, BaseResult of a Friends list, so Gson can
 * parse the friends reply into it.
 */
package com.selvifen.lfy.activity;

import com.selvifen.lfy.bean.BaseResult;
import com.selvifen.lfy.bean.Friends;
import com.google.gson.reflect.TypeToken;

import java.util.List;

// 解析friends对象时使用
class FriendsTypeToken extends TypeToken<BaseResult<List<Friends>>> {
    final ChatAllHistoryActivity activity;

    FriendsTypeToken(ChatAllHistoryActivity chatAllHistoryActivity) {
        activity = chatAllHistoryActivity;
    }
}
