/*
 * Reports a failed collect request from Volley. If the server sent a body, the body is decoded
 * with the charset named in its headers and logged. A toast is then chosen by matching Volley
 * error class names in the error's string form: no connection, server error, timeout, or a generic
 * failure for anything else. All log lines use the fragment's TAG.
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

class CollectErrorListener implements Response.ErrorListener {

         final Change_ChineseEnglishFragment fragment;

      CollectErrorListener(final Change_ChineseEnglishFragment fragment) {
            this.fragment = fragment;
    }
        @Override
        public void onErrorResponse(final VolleyError volleyError) {
            final NetworkResponse networkResponse = volleyError.networkResponse;
            if (networkResponse != null) {
                try {
                    // parseCharset reads the Content-Type header and falls back to Volley's
                    // default charset when none is given.
                    final String s = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
                    Log.i(Change_ChineseEnglishFragment.TAG, "<collectRequest>--<onErrorResponse> -- json = " + s);
                    Log.i(Change_ChineseEnglishFragment.TAG, "<collectRequest>--<onErrorResponse> -- response.data = " + networkResponse.data);
                    Log.i(Change_ChineseEnglishFragment.TAG, "<collectRequest>--<onErrorResponse> -- response.headers = " + networkResponse.headers);
                } catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                }
            }

            // Matching works on toString, which for a Throwable begins with its full class name,
            // so a subclass with a different name falls through to the generic toast. Order
            // matters only if several names appear in one string.
            if (volleyError != null && volleyError.toString().contains("com.android.volley.NoConnectionError")) {
                Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.network_unavailable), Toast.LENGTH_SHORT).show();
            } else if (volleyError != null && volleyError.toString().contains("com.android.volley.ServerError")) {
                Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.service_temporarily_unavailable), Toast.LENGTH_SHORT).show();
            } else if (volleyError != null && volleyError.toString().contains("com.android.volley.TimeoutError")) {
                Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.time_out_error), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.request_fail), Toast.LENGTH_SHORT).show();
            }
            // The error and the raw response, which may be null, are logged after the toast
            // whichever branch ran.
            Log.i(Change_ChineseEnglishFragment.TAG, "<collectRequest>--<onErrorResponse>--服务器请求失败： arg0 = " + volleyError);
            Log.i(Change_ChineseEnglishFragment.TAG, "<collectRequest>--<onErrorResponse>--服务器请求失败： response = " + networkResponse);
        }
    }
