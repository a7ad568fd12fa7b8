/*
 * Handles the server's reply to the avatar request made for a newly created group. It casts the
 * Volley response to BaseResult and logs its message, code and data. On code 0 with non-null data,
 * it builds a getGroupAvatarByUsernameBean from the created group's id and name plus the returned
 * image, and hands it to avatarRequest.saveGroupAvatar. A non-zero code shows the server's message
 * as a long toast.
 */
package com.selvifen.lfy.activity;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.selvifen.lfy.bean.BaseResult;
import com.selvifen.lfy.bean.getGroupAvatarByUsernameBean;

class GroupAvatarResponseListener2 implements Response.Listener {
    final GroupPickContactsActivity activity;

    GroupAvatarResponseListener2(GroupPickContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object arg0) {
        processAvatarResponse((BaseResult) arg0);
    }

    public void processAvatarResponse(BaseResult baseResult) {
        String TAG = "GroupPickContactsActivity";

        Log.i(TAG, "<getGroupAvatarRequest>--<onResponse>--服务器返回的JSon数据：  arg0 = " + baseResult);

        String message = baseResult.getMessage();
        int code = baseResult.getCode();
        // The payload is cast to String, so a non-string data field throws ClassCastException
        // before anything is logged or saved.
        String data = (String) baseResult.getData(); // 获取服务器请求返回的群组头像
        Log.i(TAG, "<getGroupAvatarRequest>--<onResponse>--服务器返回的JSon数据：  message = " + message);
        Log.i(TAG, "<getGroupAvatarRequest>--<onResponse>--服务器返回的JSon数据：  code = " + code);
        Log.i(TAG, "<getGroupAvatarRequest>--<onResponse>--服务器返回的JSon数据：  data = " + data);
        if (code == 0) { // 成功返回
            // Code 0 with null data does nothing: nothing is saved and no toast is shown.
            if (data != null) {
                getGroupAvatarByUsernameBean requestBean = new getGroupAvatarByUsernameBean(activity.context);
                requestBean.setGroupid(activity.createdGroup.getGroupId());
                requestBean.setGroupname(activity.createdGroup.getGroupName());
                requestBean.setImage(data);
                activity.avatarRequest.saveGroupAvatar(requestBean);
            }
        } else {
            Toast.makeText(activity.context, message, Toast.LENGTH_LONG).show();
        }
    }
}
