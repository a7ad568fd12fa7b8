/*
 * Handles a failed friend search for AddContactSearchActivity. When the error carries an HTTP
 * reply, the body is decoded with the charset from its headers and logged with the raw data and
 * headers. A short toast then names the kind of failure, picked by matching Volley's class name in
 * the error's toString(): no connection, server error, timeout, or a generic failure for anything
 * else. The search dialog is closed last, on every path.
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

class SearchErrorListener implements Response.ErrorListener {
    final AddContactSearchActivity activity;

    SearchErrorListener(AddContactSearchActivity activity) {
        this.activity=activity;
    }
    @Override
    public void onErrorResponse(VolleyError arg0) {
        NetworkResponse response = arg0.networkResponse;
        // Only a real HTTP reply has a body to decode; without one this block is skipped.
        if (response != null) {
            //进一步处理volley返回的错误信息
            String json = null;
            try {
                // parseCharset falls back to ISO-8859-1 when the headers name no charset. An
                // unknown name throws UnsupportedEncodingException, which is printed and does not
                // stop the toast or the dismissal.
                json = new String(
                        response.data,
                        HttpHeaderParser.parseCharset(response.headers));
                Log.i(AddContactSearchActivity.TAG, "<searchFriendRequest>" +
                        "--<onErrorResponse> " +
                        "-- json = "
                        + json);
                Log.i(AddContactSearchActivity.TAG, "<searchFriendRequest>" +
                        "--<onErrorResponse> " +
                        "-- response.data = "
                        + response.data);
                Log.i(AddContactSearchActivity.TAG, "<searchFriendRequest>" +
                        "--<onErrorResponse> " +
                        "-- response.headers = "
                        + response.headers);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // toString() begins with the error's class name, so a TimeoutError, for example, reads
        // com.android.volley.TimeoutError and takes the third branch.
        if (arg0 != null
                && arg0.toString().contains(
                "com.android.volley.NoConnectionError")) {
            Toast.makeText(activity.context, activity.getString(R.string.network_unavailable), Toast.LENGTH_SHORT).show();
        } else if (arg0 != null
                && arg0.toString().contains(
                "com.android.volley.ServerError")) {
            Toast.makeText(activity.context, activity.getString(R.string.service_temporarily_unavailable), Toast.LENGTH_SHORT).show();
        } else if (arg0 != null
                && arg0.toString().contains(
                "com.android.volley.TimeoutError")) {
            Toast.makeText(activity.context, activity.getString(R.string.time_out_error), Toast.LENGTH_SHORT).show();
        } else {
            // Any other kind, such as AuthFailureError or ParseError, falls through to the generic
            // request-failed text.
            Toast.makeText(activity.context, activity.getString(R.string.request_fail), Toast.LENGTH_SHORT).show();
        }

        Log.i(AddContactSearchActivity.TAG, "<searchFriendRequest>" +
                "--<onErrorResponse>" +
                "--服务器请求失败： arg0 = "
                + arg0);
        Log.i(AddContactSearchActivity.TAG, "<searchFriendRequest>" +
                "--<onErrorResponse>" +
                "--服务器请求失败： response = "
                + response);
        // Dismissal comes after the toast and the logging, for every error kind.
        activity.searchDialog.dismiss();
    }
}
