/*
 * Handles the server reply to a mobile verification request. Code 0 starts a countdown, and any
 * other code toasts the server's message. The progress dialog closes in both cases.
 */
package com.selvifen.lfy.activity;

import android.util.Log;
import android.widget.Toast;

import com.selvifen.lfy.bean.BaseResult;

class VerifyMobileResponseListener implements com.android.volley.Response.Listener {

    final ForgetPasswordActivity activity;

    VerifyMobileResponseListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object arg0) {
        // The cast requires the request to deliver a BaseResult, otherwise a ClassCastException is
        // thrown here.
        handleVerifyResult((BaseResult) arg0);
    }

    /**
     * 处理服务器返回的数据
     */
    public void handleVerifyResult(BaseResult arg0) {
        Log.i(ForgetPasswordActivity.TAG, "<verifyMobile>--<onResponse>--" + "服务器返回的JSon数据： arg0 = " + arg0);

        String message = arg0.getMessage();
        int code = arg0.getCode();

        Log.i(ForgetPasswordActivity.TAG, "<verifyMobile>--<onResponse>--" + "服务器返回的JSon数据：  message = " + message);
        Log.i(ForgetPasswordActivity.TAG, "<verifyMobile>--<onResponse>--" + "服务器返回的JSon数据：  code = " + code);
        if (code == 0) {
            // 60000 ms with 1000 ms ticks gives 60 ticks. A new timer replaces the activity's
            // field each time a success arrives.
            activity.timer = (activity.new CountdownTimer(60000L, 1000L));
            activity.timer.start();
        } else {
            Toast.makeText(activity.context, message, Toast.LENGTH_SHORT).show();
        }

        activity.progressDialog.dismiss();
    }
}
