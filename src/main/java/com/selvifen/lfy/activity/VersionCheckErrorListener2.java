/*
 * Volley error handler for the version check on the main screen. It only logs: the decoded error
 * body when a response exists, then one line naming the kind of error found in its string form,
 * then the error and the response. No toast is shown, so the user gets no sign that the check
 * failed.
 */
package com.selvifen.lfy.activity;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

class VersionCheckErrorListener2 implements Response.ErrorListener {
    final MainActivity activity;

    VersionCheckErrorListener2(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onErrorResponse(VolleyError volleyError) {
        NetworkResponse response = volleyError.networkResponse;
        // networkResponse can be null, and then the body is not logged.
        if (response != null) {
            try {
                Log.i("MainActivity", "<VersionCheckRequest>--<onErrorResponse> -- json = " + new String(response.data, HttpHeaderParser.parseCharset(response.headers)));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // NoConnectionError and ServerError are tested first. Any other error that is not a
        // timeout falls to the request_fail line, and only a TimeoutError reaches the last branch.
        if (volleyError != null && volleyError.toString().contains("com.android.volley.NoConnectionError")) {
            Log.i("MainActivity", "<VersionCheckRequest>--<onErrorResponse>--服务器请求失败：  NoConnectionError");
        } else if (volleyError != null && volleyError.toString().contains("com.android.volley.ServerError")) {
            Log.i("MainActivity", "<VersionCheckRequest>--<onErrorResponse>--服务器请求失败：  ServerError");
        } else if (volleyError == null || !volleyError.toString().contains("com.android.volley.TimeoutError")) {
            Log.i("MainActivity", "<VersionCheckRequest>--<onErrorResponse>--服务器请求失败：  request_fail");
        } else {
            Log.i("MainActivity", "<VersionCheckRequest>--<onErrorResponse>--服务器请求失败：  TimeoutError");
        }
        // The whole error and response are logged after the kind line, whichever branch ran.
        Log.i("MainActivity", "<VersionCheckRequest>--<onErrorResponse>--服务器请求失败： arg0 = " + volleyError);
        Log.i("MainActivity", "<VersionCheckRequest>--<onErrorResponse>--服务器请求失败： response = " + response);
    }
}
