/*
 * Handles a failed scene-list request. When the error carries an HTTP response, its body is
 * decoded with the charset taken from the response headers and logged. The error's toString text
 * then picks the toast shown to the user. Both the error and the response are logged last under
 * the activity's changeSceneAction tag.
 */
package com.selvifen.lfy.activity;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.selvifen.lfy.R;

import java.io.UnsupportedEncodingException;

class SceneListErrorListener implements Response.ErrorListener {
    final SceneListActivity activity;
    final Context context;

    SceneListErrorListener(SceneListActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onErrorResponse(VolleyError arg0) {
        NetworkResponse response = arg0.networkResponse;
        if (response != null) {
            try {
                // parseCharset reads the charset from the Content-Type header. If the charset name
                // is unknown, the String constructor throws UnsupportedEncodingException; it is
                // printed and the rest of the logging in this block is skipped.
                String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                Log.i(this.activity.changeSceneAction, "<SceneRequest>--<onErrorResponse> -- json = " + json);
                Log.i(this.activity.changeSceneAction, "<SceneRequest>--<onErrorResponse> -- response.data = " + response.data);
                Log.i(this.activity.changeSceneAction, "<SceneRequest>--<onErrorResponse> -- response.headers = " + response.headers);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Matching uses the class name inside toString. A NoConnectionError shows no toast, and
        // ServerError and TimeoutError get their own messages. Any other kind, such as an auth
        // failure, falls through to the generic failure message.
        if (arg0 != null && arg0.toString().contains("com.android.volley.NoConnectionError")) {
            // 无网络连接
        } else if (arg0 != null && arg0.toString().contains("com.android.volley.ServerError")) {
            // 服务器出错
            Toast.makeText(this.context, this.activity.getString(R.string.service_temporarily_unavailable), Toast.LENGTH_SHORT).show();
        } else if (arg0 != null && arg0.toString().contains("com.android.volley.TimeoutError")) {
            // 请求超时
            Toast.makeText(this.context, this.activity.getString(R.string.time_out_error), Toast.LENGTH_SHORT).show();
        } else {
            // 接口调用失败(未知错误)
            Toast.makeText(this.context, this.activity.getString(R.string.request_fail), Toast.LENGTH_SHORT).show();
        }
        Log.i(this.activity.changeSceneAction, "<loginRequest>--<onErrorResponse>--服务器请求失败： arg0 = " + arg0);
        Log.i(this.activity.changeSceneAction, "<loginRequest>--<onErrorResponse>--服务器请求失败： response = " + response);
    }
}
