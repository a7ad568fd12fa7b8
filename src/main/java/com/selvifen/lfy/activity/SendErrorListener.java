/*
 * Volley error listener for the password update on ForgetPasswordActivity. It logs any response
 * body under that activity's tag, then picks one toast from the error's text: no connection,
 * server error, timeout, or a generic failure. Last, it logs the error and closes the progress
 * dialog.
 */
package com.selvifen.lfy.activity;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.selvifen.lfy.R;

import java.io.UnsupportedEncodingException;

class SendErrorListener implements Response.ErrorListener
{
    final ForgetPasswordActivity activity;

    SendErrorListener(ForgetPasswordActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onErrorResponse(VolleyError arg0)
    {
        // There is no body to log when no network response arrived.
        NetworkResponse response = arg0.networkResponse;
        if (response != null)
        {
            try
            {
                // The body is decoded with the charset from the response headers, or Volley's
                // default when none is declared.
                String json = new String(response.data,HttpHeaderParser.parseCharset(response.headers));
                Log.i(ForgetPasswordActivity.logTag, "<updatePassword>--<onErrorResponse> -- json = "+json);
                Log.i(ForgetPasswordActivity.logTag, "<updatePassword>--<onErrorResponse> -- response.data = "+response.data);
                Log.i(ForgetPasswordActivity.logTag, "<updatePassword>--<onErrorResponse> -- response.headers = "+response.headers);
            }
            catch(UnsupportedEncodingException e)
            {
                // An unknown charset only prints the stack trace; the toast and the dialog
                // dismissal below still run.
                e.printStackTrace();
            }
        }
        // Throwable.toString starts with the full class name, so a NoConnectionError matches the
        // first test. The match is by exact name, so a plain NetworkError falls through to
        // request_fail.
        if(arg0 != null && arg0.toString().contains("com.android.volley.NoConnectionError"))
        {
            // 	在超时时间内无法连接服务器  --> 网络不可用
            Toast.makeText(activity.context, activity.getString(R.string.network_unavailable), Toast.LENGTH_SHORT).show();
        }
        else if(arg0 != null && arg0.toString().contains("com.android.volley.ServerError"))
        {
            // 服务器发生内部错误，请稍后重试
            Toast.makeText(activity.context, activity.getString(R.string.service_temporarily_unavailable), Toast.LENGTH_SHORT).show();
        }
        else if(arg0 != null && arg0.toString().contains("com.android.volley.TimeoutError"))
        {
            // 操作超时，请稍后重试
            Toast.makeText(activity.context, activity.getString(R.string.time_out_error), Toast.LENGTH_SHORT).show();
        }
        else
        {
            // 请求失败，请稍后重试
            Toast.makeText(activity.context, activity.getString(R.string.request_fail), Toast.LENGTH_SHORT).show();
        }
        Log.i(ForgetPasswordActivity.logTag, "<updatePassword>--<onErrorResponse>--服务器请求失败： arg0 = " + arg0);
        Log.i(ForgetPasswordActivity.logTag, "<updatePassword>--<onErrorResponse>--服务器请求失败： response = " + response);
        // The dialog is dismissed last, after the toast and logs, on every path that reaches here.
        activity.progressDialog.dismiss();
    }
}
