/*
 * Handles a failed token request from the login activity. When an HTTP reply came back, its body
 * is decoded and logged; then one short toast is picked from the error's class name, tokenFetched
 * is reset to false and the progress dialog is dismissed.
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

class GetTokenErrorListener2 implements Response.ErrorListener{

    final LfyLoginActivity activity;

    GetTokenErrorListener2(LfyLoginActivity mActivity) {
        activity = mActivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Stays null for failures with no HTTP reply, which skips the body logging.
        NetworkResponse response = volleyError.networkResponse;
        String json = null;
        if (response != null) {
            try {
                // parseCharset reads the Content-Type header and returns ISO-8859-1 when it names
                // no charset; the text is used only for the log.
                json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                Log.i(LfyLoginActivity.TAG, "<getTokenRequest>--<onErrorResponse> -- json = " + json);
                Log.i(LfyLoginActivity.TAG, "<getTokenRequest>--<onErrorResponse> -- response.data = " + response.data);
                Log.i(LfyLoginActivity.TAG, "<getTokenRequest>--<onErrorResponse> -- response.headers = " + response.headers);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // The toast is picked from toString, which starts with the class name; e.g. a TimeoutError
        // reaches the third branch, and any unlisted type gets the generic request-failure text.
        if (volleyError != null && volleyError.toString().contains("com.android.volley.NoConnectionError")) {
            Toast.makeText(activity.context, activity.getString(R.string.network_unavailable), Toast.LENGTH_SHORT).show();
        } else if (volleyError != null && volleyError.toString().contains("com.android.volley.ServerError")) {
            Toast.makeText(activity.context, activity.getString(R.string.service_temporarily_unavailable), Toast.LENGTH_SHORT).show();
        } else if (volleyError != null && volleyError.toString().contains("com.android.volley.TimeoutError")) {
            Toast.makeText(activity.context, activity.getString(R.string.time_out_error), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity.context, activity.getString(R.string.request_fail), Toast.LENGTH_SHORT).show();
        }
        Log.i(LfyLoginActivity.TAG, "<getTokenRequest>--<onErrorResponse>--服务器请求失败： arg0 = " + volleyError);
        Log.i(LfyLoginActivity.TAG, "<getTokenRequest>--<onErrorResponse>--服务器请求失败： response = " + response);
        activity.tokenFetched = false;
        // Every error type reaches this, since all four branches fall through to it.
        activity.progressDialog.dismiss();
    }
}
