/*
 * Gives Gson the full generic type, a BaseResult holding a list of Friends, for parsing the
 * friends-list reply; the activity reference is only stored.
 */
package com.selvifen.lfy.activity;

import com.selvifen.lfy.bean.BaseResult;
import com.selvifen.lfy.bean.Friends;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class FriendsListTypeToken extends TypeToken<BaseResult<List<Friends>>>
{
    final LfyContactListActivity activity;

    FriendsListTypeToken(LfyContactListActivity activity) {
        this.activity = activity;
    }
}
