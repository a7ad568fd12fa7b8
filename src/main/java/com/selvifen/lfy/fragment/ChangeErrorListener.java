/*
 * Volley error callback for requests made by Change_ChineseEnglishFragment. When the server sent a
 * response, it logs the decoded body and the headers. It then shows one toast, chosen by matching
 * the error's string form against Volley error class names, and finally logs the error and the
 * response. It uses the fragment's activity and string resources, so the fragment must still be
 * attached when Volley delivers the error.
 */
package com.selvifen.lfy.fragment;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.selvifen.lfy.R;

import java.io.UnsupportedEncodingException;

class ChangeErrorListener implements Response.ErrorListener {
    final Change_ChineseEnglishFragment fragment;

    ChangeErrorListener(Change_ChineseEnglishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError arg0) {
        // networkResponse is null when no HTTP response arrived, for example on a connection
        // failure, so body logging is skipped in that case.
        NetworkResponse response = arg0.networkResponse;
        if (response != null) {
            try {
                // The body is decoded with the charset named in the Content-Type header;
                // HttpHeaderParser falls back to ISO-8859-1 when the header names none.
                String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                Log.i(Change_ChineseEnglishFragment.logTag, "<loginRequest>--<onErrorResponse> -- json = " + json);
                Log.i(Change_ChineseEnglishFragment.logTag, "<loginRequest>--<onErrorResponse> -- response.data = " + response.data);
                Log.i(Change_ChineseEnglishFragment.logTag, "<loginRequest>--<onErrorResponse> -- response.headers = " + response.headers);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // Matching on toString() works because a Throwable's string starts with its class name.
        // The first matching branch wins, and any other error type, such as AuthFailureError, gets
        // the generic request-failed text.
        if (arg0 != null && arg0.toString().contains("com.android.volley.NoConnectionError")) {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.network_unavailable), Toast.LENGTH_SHORT).show();
        } else if (arg0 != null && arg0.toString().contains("com.android.volley.ServerError")) {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.service_temporarily_unavailable), Toast.LENGTH_SHORT).show();
        } else if (arg0 != null && arg0.toString().contains("com.android.volley.TimeoutError")) {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.time_out_error), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.request_fail), Toast.LENGTH_SHORT).show();
        }
        Log.i(Change_ChineseEnglishFragment.logTag, "<loginRequest>--<onErrorResponse>--服务器请求失败： arg0 = " + arg0);
        Log.i(Change_ChineseEnglishFragment.logTag, "<loginRequest>--<onErrorResponse>--服务器请求失败： response = " + response);
    }
}
