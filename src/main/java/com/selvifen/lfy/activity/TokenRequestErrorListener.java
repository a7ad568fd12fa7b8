/*
 * Handles a failed Volley request from the contact picker. When the error carries a network
 * response, it decodes the body with the charset named in the response headers and logs the body
 * and headers. It then shows a short toast chosen by which Volley error class name appears in the
 * error's text, and logs the error and response.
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

class TokenRequestErrorListener implements Response.ErrorListener {
    final GroupPickContactsActivity activity;

    TokenRequestErrorListener(GroupPickContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError arg0) {
        String TAG = "GroupPickContactsActivity";

        NetworkResponse response = arg0.networkResponse;
        // An error with no network response skips the body logging and goes straight to choosing
        // the toast.
        if (response != null) {
            String json;
            try {
                json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                Log.i(TAG, "<getTokenRequest>--<onErrorResponse> -- json = " + json);
                Log.i(TAG, "<getTokenRequest>--<onErrorResponse> -- response.data = " + response.data);
                Log.i(TAG, "<getTokenRequest>--<onErrorResponse> -- response.headers = " + response.headers);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Matching is done on toString, which begins with the error's class name. For example, a
        // TimeoutError shows the time-out message, while any class not listed gets the generic
        // request-failed text.
        if (arg0 != null && arg0.toString().contains("com.android.volley.NoConnectionError")) {
            Toast.makeText(activity.context, activity.getString(R.string.network_unavailable), Toast.LENGTH_SHORT).show();
        } else if (arg0 != null  && arg0.toString().contains("com.android.volley.ServerError")) {
            Toast.makeText(activity.context, activity.getString(R.string.service_temporarily_unavailable), Toast.LENGTH_SHORT).show();
        } else if (arg0 != null  && arg0.toString().contains("com.android.volley.TimeoutError")) {
            Toast.makeText(activity.context, activity.getString(R.string.time_out_error), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity.context, activity.getString(R.string.request_fail), Toast.LENGTH_SHORT).show();
        }
        Log.i(TAG, "<getTokenRequest>--<onErrorResponse>--服务器请求失败： arg0 = " + arg0);
        Log.i(TAG, "<getTokenRequest>--<onErrorResponse>--服务器请求失败： response = " + response);
    }
}
