/*
 * Handles a failed friends request from Volley. When the server sent a response, it logs the raw
 * error body, then shows a toast picked from the error's type. The activity supplies the context
 * and string resources.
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

class FriendsErrorListener implements Response.ErrorListener{
    private static final String TAG = "ChatAllHistoryActivity";

    final ChatAllHistoryActivity activity;

    FriendsErrorListener(ChatAllHistoryActivity chatAllHistoryActivity) {
        activity = chatAllHistoryActivity;
    }

    @Override
    public void onErrorResponse(VolleyError arg0) {
        // Stays null when there is no network response or the charset is unsupported; it is used
        // only for logging.
        String jsonString = null;
        NetworkResponse response = arg0.networkResponse;
        if (response != null){
            try {
                // Decodes the body with the charset named in the response headers;
                // HttpHeaderParser falls back to its default when none is named.
                jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));

                Log.i(TAG, "<loginRequest>--<onErrorResponse> -- json = " + jsonString);
                Log.i(TAG, "<loginRequest>--<onErrorResponse> -- response.data = " + response.data);
                Log.i(TAG, "<loginRequest>--<onErrorResponse> -- response.headers = "
                        + response.headers);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        //网络请求异常的提示
        if ((arg0 != null && (arg0.toString().contains("com.android.volley.NoConnectionError")))) {
            // This chain matches on the error's toString, which begins with the exception class
            // name. For example, a NoConnectionError gives the network-unavailable text. Any type
            // not listed, such as an auth or parse error, gets the generic request-failed text.
            Toast.makeText(activity.activityContext, activity.getString(R.string.network_unavailable), Toast.LENGTH_SHORT).show();
        } else if ((arg0 != null && (arg0.toString().contains("com.android.volley.ServerError")))) {
            Toast.makeText(activity.activityContext, activity.getString(R.string.service_temporarily_unavailable), Toast.LENGTH_SHORT).show();
        } else if (arg0 != null && (arg0.toString().contains("com.android.volley.TimeoutError"))) {
            Toast.makeText(activity.activityContext, activity.getString(R.string.time_out_error), Toast.LENGTH_SHORT).show();
        } else{
            Toast.makeText(activity.activityContext, activity.getString(R.string.request_fail), Toast.LENGTH_SHORT).show();
        }

        // Logged after the toast, whichever branch ran.
        Log.i(TAG, "<loginRequest>--<onErrorResponse>--服务器请求失败： arg0 = " + arg0);
        Log.i(TAG, "<loginRequest>--<onErrorResponse>--服务器请求失败： response = " + response);
    }
}
