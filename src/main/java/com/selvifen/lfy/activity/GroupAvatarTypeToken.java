/*
 * Subclasses TypeToken to capture the full generic type, BaseResult of a group avatar list, so
 * Gson can parse the group avatar reply into it.
 */
package com.selvifen.lfy.activity;

import com.selvifen.lfy.bean.BaseResult;
import com.selvifen.lfy.bean.getGroupAvatarByUsernameBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

// 解析getGroupAvatarByUsername对象时使用
class GroupAvatarTypeToken extends TypeToken<BaseResult<List<getGroupAvatarByUsernameBean>>> {
    final ChatAllHistoryActivity activity;

    GroupAvatarTypeToken(ChatAllHistoryActivity chatAllHistoryActivity) {
        activity = chatAllHistoryActivity;
    }
}
