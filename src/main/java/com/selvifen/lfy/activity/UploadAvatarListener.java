/*
 * Volley success handler for the avatar upload. onResponse passes the parsed BaseResult to
 * handleUploadResult. A code of 0 counts as success: the avatar address built from the returned
 * data is stored, and the shown avatar is updated. In every case the server message shows and the
 * progress dialog closes.
 */
package com.selvifen.lfy.activity;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.selvifen.lfy.bean.BaseResult;
import com.selvifen.lfy.utils.UserUtils;

class UploadAvatarListener implements Response.Listener<BaseResult> {
    final MyInformationActivity activity;

    UploadAvatarListener(MyInformationActivity myInformationActivity) {
        this.activity = myInformationActivity;
    }

    public void onResponse(BaseResult baseResult) {
        handleUploadResult(baseResult);
    }

    public void handleUploadResult(BaseResult baseResult) {
        Log.i(MyInformationActivity.TAG, "<uploadAvatarRequest>--<onResponse>--服务器返回的JSon数据：  arg0 = " + baseResult);
        // data is cast to String, so a payload of any other type throws ClassCastException before
        // any toast.
        String data = (String) baseResult.getData();
        String message = baseResult.getMessage();
        int code = baseResult.getCode();
        Log.i(MyInformationActivity.TAG, "<uploadAvatarRequest>--<onResponse>--服务器返回的JSon数据：  message = " + message);
        Log.i(MyInformationActivity.TAG, "<uploadAvatarRequest>--<onResponse>--服务器返回的JSon数据：  code = " + code);
        if (code == 0) {
            // The returned data is appended to a fixed image base address, so a value x becomes
            // the base address followed by x.
            com.easemob.applib.b.a.a().b("http://web1.appserver.example/lfy-g20/images/" + data);
            // The avatar view on screen is refreshed only after the address is stored.
            UserUtils.setCurrentUserAvatar(this.activity, this.activity.avatarImage);
            Toast.makeText(this.activity.context, message, Toast.LENGTH_LONG).show();
        } else {
            // A nonzero code only shows the server message, and nothing is stored.
            Toast.makeText(this.activity.context, message, Toast.LENGTH_LONG).show();
        }
        this.activity.progressDialog.dismiss();
    }
}
