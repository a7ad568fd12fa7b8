/*
 * Handles a failed Volley request from InterpretFragment. It decodes and logs any response body,
 * then shows one toast chosen from the error's class name, and finally logs the error itself.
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

class InterpretErrorListener implements Response.ErrorListener {

    /**
     * Owning fragment, used for its activity as the toast context and for string resources.
     */
    final InterpretFragment fragment;

    InterpretErrorListener(InterpretFragment interpretfragment) {
        fragment = interpretfragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // networkResponse can be null, in which case no body is decoded and jsonString stays
        // empty.
        NetworkResponse networkResponse = error.networkResponse;
        String jsonString = "";
        if (networkResponse != null) {
            try {
                // The body bytes are decoded with the charset named in the response headers;
                // HttpHeaderParser falls back to ISO-8859-1 when none is given.
                jsonString = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
                Log.i("InterpretFragment", "<loginRequest>--<onErrorResponse> -- json = " + jsonString);
                Log.i("InterpretFragment", "<loginRequest>--<onErrorResponse> -- response.data = " + networkResponse.data);
                Log.i("InterpretFragment", "<loginRequest>--<onErrorResponse> -- response.headers = " + networkResponse.headers);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // The checks match against toString(), which starts with the runtime class name. For
        // example, a TimeoutError gives "com.android.volley.TimeoutError" and picks
        // time_out_error. Any class not listed falls through to request_fail.
        if (error != null && (error.toString()).contains("com.android.volley.NoConnectionError")) {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.network_unavailable), Toast.LENGTH_SHORT).show();
        } else if (error != null && (error.toString()).contains("com.android.volley.ServerError")) {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.service_temporarily_unavailable), Toast.LENGTH_SHORT).show();
        } else if (error != null && (error.toString()).contains("com.android.volley.TimeoutError")) {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.time_out_error), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.request_fail), Toast.LENGTH_SHORT).show();
        }
        Log.i("InterpretFragment", "<loginRequest>--<onErrorResponse>--服务器请求失败： arg0 = " + error);
        Log.i("InterpretFragment", "<loginRequest>--<onErrorResponse>--服务器请求失败： response = " + networkResponse);
    }
}
