/*
 * Subclasses Gson's TypeToken so its captured type is BaseResult, for GroupDetailsActivity
 * responses.
 */
package com.selvifen.lfy.activity;

import com.selvifen.lfy.bean.BaseResult;
import com.google.gson.reflect.TypeToken;

class GroupDetailsBaseResultType extends TypeToken<BaseResult>
{
    final GroupDetailsActivity activity;

    GroupDetailsBaseResultType(GroupDetailsActivity activity)
    {
        this.activity = activity;
    }
}
