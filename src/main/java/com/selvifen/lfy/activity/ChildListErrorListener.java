/*
 * Handles a failed Volley request for the child type list of a Change_SceneDetailsActivity. When
 * the server sent a response body, it logs that body, then shows one short toast chosen by the
 * kind of error. The activity supplies the log tag and the strings, and the stored context shows
 * the toasts.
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

class ChildListErrorListener implements Response.ErrorListener {
    final Change_SceneDetailsActivity activity;
    final Context context;

    ChildListErrorListener(Change_SceneDetailsActivity a, Context c) {
        activity = a;
        context = c;
    }

    public void onErrorResponse(VolleyError arg0) {
        NetworkResponse response = arg0.networkResponse;
        // networkResponse may be null, for example when no response arrived at all, so the body is
        // only decoded when one exists.
        if (response != null) {
            try {
                // The body bytes are decoded with the charset named in the response headers;
                // Volley's parseCharset falls back to a default when none is named.
                String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                Log.i(activity.TAG, "<child_TypeRequest>--<onErrorResponse> -- json = " + json);
                Log.i(activity.TAG, "<child_TypeRequest>--<onErrorResponse> -- response.data = " + response.data);
                Log.i(activity.TAG, "<child_TypeRequest>--<onErrorResponse> -- response.headers = " + response.headers);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // The error kind is found by the class name in toString(), which for a Throwable begins
        // with that name. The first match wins, and any other error gets the generic
        // request-failed text.
        if (arg0 != null && arg0.toString().contains("com.android.volley.NoConnectionError")) {
            Toast.makeText(context, activity.getString(R.string.network_unavailable), Toast.LENGTH_SHORT).show();
        } else if (arg0 != null && arg0.toString().contains("com.android.volley.ServerError")) {
            Toast.makeText(context, activity.getString(R.string.service_temporarily_unavailable), Toast.LENGTH_SHORT).show();
        } else if (arg0 != null && arg0.toString().contains("com.android.volley.TimeoutError")) {
            Toast.makeText(context, activity.getString(R.string.time_out_error), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, activity.getString(R.string.request_fail), Toast.LENGTH_SHORT).show();
        }
        Log.i(activity.TAG, "<loginRequest>--<onErrorResponse>--服务器请求失败： arg0 = " + arg0);
        Log.i(activity.TAG, "<loginRequest>--<onErrorResponse>--服务器请求失败： response = " + response);
    }
}
