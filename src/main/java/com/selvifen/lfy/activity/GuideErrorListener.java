/*
 * Handles a failed guide request for SplashActivity by logging whatever the Volley error carries
 * and then clearing the activity's friendsLoaded and guideRequested flags. When the error includes
 * an HTTP reply, the body is decoded with the charset named in its headers, so the server's text
 * can be logged next to the raw data and headers. The flags are cleared for every error kind, the
 * same way GuideSuccessListener clears guideRequested once any reply arrives.
 */
package com.selvifen.lfy.activity;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

class GuideErrorListener implements Response.ErrorListener {
    final SplashActivity activity;
    GuideErrorListener(SplashActivity activity) {
        this.activity=activity;
    }
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        NetworkResponse response=volleyError.networkResponse;
        // networkResponse is null when the error carries no HTTP reply, so the body is decoded
        // only when there is one.
        if (response != null) {
            //进一步处理volley返回的错误信息
            String json = null;
            try {
                // parseCharset reads the charset from Content-Type and falls back to ISO-8859-1
                // when none is given. An unknown charset name throws UnsupportedEncodingException,
                // which is only printed, and the logging and flag reset below still run.
                json = new String(
                        response.data,
                        HttpHeaderParser.parseCharset(response.headers));
                Log.i(SplashActivity.TAG, "<isShowRequest>" +
                        "--<onErrorResponse> " +
                        "-- json = "
                        + json);
                Log.i(SplashActivity.TAG, "<isShowRequest>" +
                        "--<onErrorResponse> " +
                        "-- response.data = "
                        + response.data);
                Log.i(SplashActivity.TAG, "<isShowRequest>" +
                        "--<onErrorResponse> " +
                        "-- response.headers = "
                        + response.headers);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        if (volleyError != null
                && volleyError.toString().contains(
                "com.android.volley.NoConnectionError")) {
        } else if (volleyError != null
                && volleyError.toString().contains(
                "com.android.volley.ServerError")) {
        } else if (volleyError != null
                && volleyError.toString().contains(
                "com.android.volley.TimeoutError")) {
        } else {
        }

        Log.i(SplashActivity.TAG, "<isShowRequest>" +
                "--<onErrorResponse>" +
                "--服务器请求失败： arg0 = "
                + volleyError);
        Log.i(SplashActivity.TAG, "<isShowRequest>" +
                "--<onErrorResponse>" +
                "--服务器请求失败： response = "
                + response);

        // Both flags end false whatever the error kind was, so the activity sees neither a loaded
        // guide nor a request in progress.
        activity.friendsLoaded=false;
        activity.guideRequested = false;
    }
}
