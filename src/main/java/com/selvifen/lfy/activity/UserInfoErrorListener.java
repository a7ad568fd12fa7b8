/*
 * Volley error callback for PersonalDetailsActivity's user-info request. When the error carries a
 * network response, its body is decoded with the charset named in the response headers and logged.
 * A toast is then chosen by matching the error's toString text against Volley error class names,
 * with a generic failure text as the fallback. The loading dialog is dismissed afterwards.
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

class UserInfoErrorListener implements Response.ErrorListener{
    final PersonalDetailsActivity activity;

    UserInfoErrorListener(PersonalDetailsActivity a) {
        activity = a;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        NetworkResponse response = volleyError.networkResponse;
        if (response != null) {
            String json = null;
            // If Java does not support the charset, the exception is caught and printed, and the
            // method still goes on to the toast.
            try {
                json = new String(response.data,
                        HttpHeaderParser.parseCharset(response.headers));
                Log.i(activity.logTag, "<getUserByUsernameRequest>--<onErrorResponse> -- json = " + json);
                Log.i(activity.logTag, "<getUserByUsernameRequest>--<onErrorResponse> -- response.data = " + response.data);
                Log.i(activity.logTag, "<getUserByUsernameRequest>--<onErrorResponse> -- response.headers = " + response.headers);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Matching uses a substring of toString, which starts with the exception's class name. A
        // TimeoutError therefore reaches the third branch, and any other error type falls through
        // to request_fail.
        if (volleyError != null && volleyError.toString().contains("com.android.volley.NoConnectionError")) {
            Toast.makeText(activity.context, activity.getString(R.string.network_unavailable), Toast.LENGTH_SHORT)
                    .show();
        } else if (volleyError != null && volleyError.toString().contains("com.android.volley.ServerError")) {
            Toast.makeText(activity.context, activity.getString(R.string.service_temporarily_unavailable),
                    Toast.LENGTH_SHORT).show();
        } else if (volleyError != null && volleyError.toString().contains("com.android.volley.TimeoutError")) {
            Toast.makeText(activity.context, activity.getString(R.string.time_out_error),
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity.context, activity.getString(R.string.request_fail),
                    Toast.LENGTH_SHORT).show();
        }
        Log.i(activity.logTag, "<getUserByUsernameRequest>--<onErrorResponse>--服务器请求失败： arg0 = " + volleyError);
        Log.i(activity.logTag, "<getUserByUsernameRequest>--<onErrorResponse>--服务器请求失败： response = " + response);
        // Runs after every branch, so the dialog closes whichever toast was shown.
        activity.loadingDialog.dismiss();
    }
}
