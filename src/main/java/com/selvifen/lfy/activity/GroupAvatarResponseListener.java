/*
 * Handles the server's group avatar reply. A nonzero code shows the server message; a zero code
 * with a non-empty list stores the avatars through the activity's user DAO.
 */
package com.selvifen.lfy.activity;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.selvifen.lfy.bean.BaseResult;
import com.selvifen.lfy.bean.getGroupAvatarByUsernameBean;

import java.util.List;

class GroupAvatarResponseListener implements Response.Listener {
    private static final String TAG = "ChatAllHistoryActivity";

    final ChatAllHistoryActivity activity;

    GroupAvatarResponseListener(ChatAllHistoryActivity chatAllHistoryActivity) {
        activity = chatAllHistoryActivity;
    }

    @Override
    public void onResponse(Object arg0) {
        // The cast assumes the reply was parsed into a BaseResult holding a list of group avatar
        // beans.
        handleGroupAvatarResponse((BaseResult<List<getGroupAvatarByUsernameBean>>) arg0);
    }

    public void handleGroupAvatarResponse(BaseResult<List<getGroupAvatarByUsernameBean>> arg0) {

        Log.i(TAG, "<getGroupAvatarRequest>--<onResponse>--服务器返回的JSon数据：  arg0 = " + arg0);
        String message = arg0.getMessage();
        int code = arg0.getCode();
        List<getGroupAvatarByUsernameBean> data = arg0.getData();

        Log.i(TAG, "<getGroupAvatarRequest>--<onResponse>--服务器返回的JSon数据：  message = " + message);

        Log.i(TAG, "<getGroupAvatarRequest>--<onResponse>--服务器返回的JSon数据：  code = " + code);

        Log.i(TAG, "<getGroupAvatarRequest>--<onResponse>--服务器返回的JSon数据：  data = " + data);

        if (code != 0) {
            Toast.makeText(activity.activityContext, message, Toast.LENGTH_LONG).show();
        } else {
            // Length is 0 for null data, so a null or empty list saves nothing and shows no
            // message.
            int length = data != null ? data.size() : 0;
            if (data != null && length > 0) {
                activity.userDao.saveGroupAvatars(data);
            }
        }
    }
}
