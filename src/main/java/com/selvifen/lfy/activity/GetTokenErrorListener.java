/*
 * Handles a failed token request from Volley. When a response exists, it logs the decoded error
 * body, headers and raw bytes, then shows one toast chosen by the kind of failure. Strings and
 * context come from the activity.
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

class GetTokenErrorListener implements Response.ErrorListener {
    private static final String TAG = "ChatAllHistoryActivity";

    final ChatAllHistoryActivity activity;

    GetTokenErrorListener(ChatAllHistoryActivity chatAllHistoryActivity) {
        activity = chatAllHistoryActivity;
    }

    @Override
    public void onErrorResponse(VolleyError arg0) {
        // Remains null if the server gave no response or the header charset cannot be decoded;
        // only the log reads it.
        String jsonString = null;
        NetworkResponse response = arg0.networkResponse;
        if (response != null) {
            try {
                // The charset comes from the response headers, with HttpHeaderParser's default
                // used when they name none.
                jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));

                Log.i(TAG, "<getTokenRequest>--<onErrorResponse> -- json = " + jsonString);
                Log.i(TAG, "<getTokenRequest>--<onErrorResponse> -- response.data = " + response.data);
                Log.i(TAG, "<getTokenRequest>--<onErrorResponse> -- response.headers = "
                        + response.headers);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        //网络请求异常的提示
        if ((arg0 != null && (arg0.toString().contains("com.android.volley.NoConnectionError")))) {
            // Branches test the error's toString, which starts with its class name. For example, a
            // TimeoutError picks the time-out text. Errors of any other class, such as an auth or
            // parse error, fall through to the generic request-failed text.
            Toast.makeText(activity.activityContext, activity.getString(R.string.network_unavailable), Toast.LENGTH_SHORT).show();
        } else if ((arg0 != null && (arg0.toString().contains("com.android.volley.ServerError")))) {
            Toast.makeText(activity.activityContext, activity.getString(R.string.service_temporarily_unavailable), Toast.LENGTH_SHORT).show();
        } else if (arg0 != null && (arg0.toString().contains("com.android.volley.TimeoutError"))) {
            Toast.makeText(activity.activityContext, activity.getString(R.string.time_out_error), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity.activityContext, activity.getString(R.string.request_fail), Toast.LENGTH_SHORT).show();
        }

        // These logs run after the toast on every branch.
        Log.i(TAG, "<getTokenRequest>--<onErrorResponse>--服务器请求失败： arg0 = " + arg0);
        Log.i(TAG, "<getTokenRequest>--<onErrorResponse>--服务器请求失败： response = " + response);
    }
}
