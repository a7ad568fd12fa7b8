/*
 * Volley error handler for the avatar upload on MyInformationActivity. It first logs the error
 * body, decoded with the charset of the response, when a response exists. It then picks a toast by
 * matching the string form of the error against Volley error class names. Last it dismisses the
 * progress dialog so the screen is usable again.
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

class UploadAvatarErrorListener implements Response.ErrorListener {
    final MyInformationActivity activity;

    UploadAvatarErrorListener(MyInformationActivity myInformationActivity) {
        this.activity = myInformationActivity;
    }

    public void onErrorResponse(VolleyError arg0) {
        NetworkResponse response = arg0.networkResponse;
        // networkResponse can be null, and then logging of the body is skipped.
        if (response != null) {
            try {
                // The charset comes from the response headers, and HttpHeaderParser falls back to
                // its default when none is declared.
                String str = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                Log.i(MyInformationActivity.TAG, "<uploadAvatarRequest>--<onErrorResponse> -- json = " + str);
                Log.i(MyInformationActivity.TAG, "<uploadAvatarRequest>--<onErrorResponse> -- response.data = " + response.data);
                Log.i(MyInformationActivity.TAG, "<uploadAvatarRequest>--<onErrorResponse> -- response.headers = " + response.headers);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // toString starts with the class name of the error, so a NoConnectionError gives the
        // network unavailable toast and a ServerError gives the service unavailable toast.
        if (arg0 != null && arg0.toString().contains("com.android.volley.NoConnectionError")) {
            Toast.makeText(this.activity.context, this.activity.getString(R.string.network_unavailable), Toast.LENGTH_SHORT).show();
        } else if (arg0 != null && arg0.toString().contains("com.android.volley.ServerError")) {
            Toast.makeText(this.activity.context, this.activity.getString(R.string.service_temporarily_unavailable), Toast.LENGTH_SHORT).show();
        } else if (arg0 == null || !arg0.toString().contains("com.android.volley.TimeoutError")) {
            Toast.makeText(this.activity.context, this.activity.getString(R.string.request_fail), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.activity.context, this.activity.getString(R.string.time_out_error), Toast.LENGTH_SHORT).show();
        }
        Log.i(MyInformationActivity.TAG, "<uploadAvatarRequest>--<onErrorResponse>--服务器请求失败： arg0 = " + arg0);
        Log.i(MyInformationActivity.TAG, "<uploadAvatarRequest>--<onErrorResponse>--服务器请求失败： response = " + response);
        // The dialog is dismissed in every case, after the toast.
        this.activity.progressDialog.dismiss();
    }
}
