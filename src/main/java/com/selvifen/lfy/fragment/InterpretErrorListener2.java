/*
 * Turns a failed Volley request from the interpret screen into log lines and a toast. Any response
 * body is decoded with the charset from its headers and logged. The error's string form is then
 * matched against three Volley error class names to pick the message, with a generic failure toast
 * as the fallback. The log tag is the fixed string "InterpretFragment".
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

    class InterpretErrorListener2 implements Response.ErrorListener {
       final InterpretFragment fragment;

        InterpretErrorListener2(final InterpretFragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public void onErrorResponse(final VolleyError volleyError) {
            final NetworkResponse networkResponse = volleyError.networkResponse;
            if (networkResponse != null) {
                try {
                    // parseCharset takes the charset from the Content-Type header, or Volley's
                    // default when the header names none.
                    final String s = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
                    Log.i("InterpretFragment", "<collectRequest>--<onErrorResponse> -- json = " + s);
                    Log.i("InterpretFragment", "<collectRequest>--<onErrorResponse> -- response.data = " + networkResponse.data);
                    Log.i("InterpretFragment", "<collectRequest>--<onErrorResponse> -- response.headers = " + networkResponse.headers);
                } catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                }
            }

            // The class name is found in toString output, so only errors whose class is exactly
            // one of these three get a specific message.
            if (volleyError != null && volleyError.toString().contains("com.android.volley.NoConnectionError")) {
                Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.network_unavailable), Toast.LENGTH_SHORT).show();
            } else if (volleyError != null && volleyError.toString().contains("com.android.volley.ServerError")) {
                Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.service_temporarily_unavailable), Toast.LENGTH_SHORT).show();
            } else if (volleyError != null && volleyError.toString().contains("com.android.volley.TimeoutError")) {
                Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.time_out_error), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.request_fail), Toast.LENGTH_SHORT).show();
            }
            // These two lines run after every branch, so each failure is logged once with its
            // error and its possibly null response.
            Log.i("InterpretFragment", "<collectRequest>--<onErrorResponse>--服务器请求失败： arg0 = " + volleyError);
            Log.i("InterpretFragment", "<collectRequest>--<onErrorResponse>--服务器请求失败： response = " + networkResponse);
        }
    }
