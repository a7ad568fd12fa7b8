/*
 * Handles a failed friends-list request for the contact list activity. It logs the raw reply body
 * when the server sent one, shows one short toast picked from the error's class name, and finally
 * sets the activity's initialized field to false, the same value the success listener leaves it
 * at.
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

class FriendsListErrorListener implements Response.ErrorListener{

    final LfyContactListActivity activity;

    FriendsListErrorListener(LfyContactListActivity mActivity) {
        activity = mActivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

        // networkResponse is null when no HTTP reply arrived, so the body is decoded and logged
        // only when one exists.
        NetworkResponse response = volleyError.networkResponse;
        String json = null;
        if (response != null) {
            try {
                // Decodes with the charset named in the Content-Type header, which Volley's parser
                // treats as ISO-8859-1 when none is named; the decoded text is only logged.
                json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                Log.i("LfyContactListActivity", "<loginRequest>--<onErrorResponse> -- json = " + json);
                Log.i("LfyContactListActivity", "<loginRequest>--<onErrorResponse> -- response.data = " + response.data);
                Log.i("LfyContactListActivity", "<loginRequest>--<onErrorResponse> -- response.headers = " + response.headers);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // Matches on toString, which begins with the error's class name: a NoConnectionError
        // prints as com.android.volley.NoConnectionError and gets the network-unavailable text,
        // while any type not listed, such as an AuthFailureError, gets the generic failure text.
        if (volleyError != null && volleyError.toString().contains("com.android.volley.NoConnectionError")) {
            Toast.makeText(activity.context, activity.getString(R.string.network_unavailable), Toast.LENGTH_SHORT).show();
        } else if (volleyError != null && volleyError.toString().contains("com.android.volley.ServerError")) {
            Toast.makeText(activity.context, activity.getString(R.string.service_temporarily_unavailable), Toast.LENGTH_SHORT).show();
        } else if (volleyError != null && volleyError.toString().contains("com.android.volley.TimeoutError")) {
            Toast.makeText(activity.context, activity.getString(R.string.time_out_error), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity.context, activity.getString(R.string.request_fail), Toast.LENGTH_SHORT).show();
        }
        Log.i("LfyContactListActivity", "<loginRequest>--<onErrorResponse>--服务器请求失败： arg0 = " + volleyError);
        Log.i("LfyContactListActivity", "<loginRequest>--<onErrorResponse>--服务器请求失败： response = " + response);
        activity.initialized = false;
    }
}
