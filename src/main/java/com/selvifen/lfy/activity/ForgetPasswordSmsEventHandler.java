/*
 * Reacts to SMS SDK callbacks for the password reset screen. A completed code check sends the
 * mobile number and the MD5 hash of the new password to the reset endpoint. A completed code
 * request starts the countdown. Any result other than RESULT_COMPLETE hands the event data to
 * SmsErrorRunnable on the UI thread.
 */
package com.selvifen.lfy.activity;

import android.util.Log;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.selvifen.lfy.request.CodePasswordJson;
import com.selvifen.lfy.utils.CommonUtils;

class ForgetPasswordSmsEventHandler extends EventHandler {
    final ForgetPasswordActivity activity;

    ForgetPasswordSmsEventHandler(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterEvent(int event, int result, Object data) {

        if (result == SMSSDK.RESULT_COMPLETE) {
            //回调完成
            //提交验证码成功
            if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                Log.i("devtag", data.toString());
                //发送新密码的请求
                CodePasswordJson cpJson = new CodePasswordJson("", activity.mobile, CommonUtils.MD5(activity.password));
                activity.sendRequest("http://server.example/lfy-g20/ForgetPassword", cpJson);
                //获取验证码成功
            } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                activity.runOnUiThread(new CountdownStartRunnable(this));//开始倒计时
                Log.i("devtag", data.toString());
                //返回支持发送验证码的国家列表
            } else if (event == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) {
                Log.i("devtag", data.toString());
            }
        } else {
            Log.i("devtag", data.toString());
            // The event data is passed along unchanged, and SmsErrorRunnable reads it as a
            // Throwable.
            activity.runOnUiThread(new SmsErrorRunnable(this, data));
        }
    }

}
