/*
 * Handles a server reply to a group-avatar request. The reply is cast to BaseResult, its fields
 * are logged, and on code 0 the activity's avatarAction picks what happens: 1 saves the returned
 * image for the group, 2 deletes the stored avatar. A nonzero code shows the server's message in a
 * toast.
 */
package com.selvifen.lfy.activity;

import android.content.ContentValues;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.selvifen.lfy.bean.BaseResult;

class GroupAvatarResponseListener3 implements Response.Listener<Object>
{
    final GroupDetailsActivity activity;

    GroupAvatarResponseListener3(GroupDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object arg0)
    {
        // The response object has to be a BaseResult; any other type makes this cast throw
        // ClassCastException.
        BaseResult baseResult = (BaseResult)arg0;
        handleResult(baseResult);
    }

    public void handleResult(BaseResult baseResult)
    {
        Log.i("GroupDetailsActivity", "<getGroupAvatarRequest>--<onResponse>--服务器返回的JSon数据： " + " arg0 = "  + baseResult);
        String    message    = baseResult.getMessage();
        int       code       = baseResult.getCode();
        // data has to be a String or null for this cast to succeed.
        String    data       = (String)baseResult.getData();
        Log.i("GroupDetailsActivity", "<getGroupAvatarRequest>--<onResponse>--服务器返回的JSon数据： " + " message = "  + message);
        Log.i("GroupDetailsActivity", "<getGroupAvatarRequest>--<onResponse>--服务器返回的JSon数据： " + " code = "  + code);
        Log.i("GroupDetailsActivity", "<getGroupAvatarRequest>--<onResponse>--服务器返回的JSon数据： " + " data = "  + data);

        // Code 0 with null data does nothing, and an avatarAction other than 1 or 2 also does
        // nothing.
        if(code == 0)
        {
            if(data != null)
            {
                if(activity.avatarAction == 1)
                {
                    // 保存群头像
                    ContentValues values = new ContentValues();
                    // The saved row holds the group id, the group's current name and the returned
                    // data string as the image, keyed by group id.
                    values.put("groupid", activity.groupId);
                    values.put("groupname", activity.group.getGroupName());
                    values.put("image", data);
                    activity.groupDao.saveGroupAvatar(activity.groupId, values);
                }
                else if(activity.avatarAction == 2)
                {
                    // 删除群头像
                    activity.groupDao.deleteGroupAvatar(activity.groupId);
                }
            }
        }
        else
        {
            // 进行相关提示
            Toast.makeText(activity.context, message, Toast.LENGTH_LONG).show();
        }
    }
}
