/*
 * Handles a failed user-by-name lookup during login. It logs any reply body and shows a toast
 * picked from the error's class name. It then clears the application's stored user info, calls
 * UserManager logout and dismisses the login activity's progress dialog.
 */
package com.selvifen.lfy.activity;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.selvifen.lfy.LfyApplication;
import com.selvifen.lfy.R;
import com.selvifen.lfy.UserManager;

import java.io.UnsupportedEncodingException;

class UserByUsernameErrorListener implements Response.ErrorListener{

    final LfyLoginActivity activity;

    UserByUsernameErrorListener(LfyLoginActivity mActivity) {
        activity = mActivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Null when the failure had no HTTP reply; the body is only decoded and logged otherwise.
        NetworkResponse response = volleyError.networkResponse;
        String json = null;
        if (response != null) {
            try {
                json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                Log.i(LfyLoginActivity.TAG, "<getUserByUsernameRequest>--<onErrorResponse> -- json = " + json);
                Log.i(LfyLoginActivity.TAG, "<getUserByUsernameRequest>--<onErrorResponse> -- response.data = " + response.data);
                Log.i(LfyLoginActivity.TAG, "<getUserByUsernameRequest>--<onErrorResponse> -- response.headers = " + response.headers);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // Branches compare the error's toString, which begins with its class name, so a
        // ServerError, for instance, maps to the service-unavailable text and anything unmatched
        // to the generic failure text.
        if (volleyError != null && volleyError.toString().contains("com.android.volley.NoConnectionError")) {
            Toast.makeText(activity.context, activity.getString(R.string.network_unavailable), Toast.LENGTH_SHORT).show();
        } else if (volleyError != null && volleyError.toString().contains("com.android.volley.ServerError")) {
            Toast.makeText(activity.context, activity.getString(R.string.service_temporarily_unavailable), Toast.LENGTH_SHORT).show();
        } else if (volleyError != null && volleyError.toString().contains("com.android.volley.TimeoutError")) {
            Toast.makeText(activity.context, activity.getString(R.string.time_out_error), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity.context, activity.getString(R.string.request_fail), Toast.LENGTH_SHORT).show();
        }
        Log.i(LfyLoginActivity.TAG, "<getUserByUsernameRequest>--<onErrorResponse>--服务器请求失败： arg0 = " + volleyError);
        Log.i(LfyLoginActivity.TAG, "<getUserByUsernameRequest>--<onErrorResponse>--服务器请求失败： response = " + response);
        //getUserByUsername接口OnError的时候清空用户信息
        LfyApplication.getInstance().setUserInfo(null);
        //退出环信
        UserManager.getInstance().logout(true,null);
        // The dialog is closed last, after the stored user info is cleared and the logout call is
        // issued, on every error type.
        activity.progressDialog.dismiss();
    }

}
