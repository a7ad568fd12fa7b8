/*
 * Handles a failed request of the login stage. It logs the raw error body when a response exists,
 * then picks a toast by matching the error's text against the no-connection, server and timeout
 * error class names. Finally it clears the stored token, logs the user manager out and closes the
 * progress dialog, so nothing from the half-done login stays set.
 */
package com.selvifen.lfy.activity;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.selvifen.lfy.LfyApplication;
import com.selvifen.lfy.R;
import com.selvifen.lfy.UserManager;

import java.io.UnsupportedEncodingException;

class LoginErrorListener implements Response.ErrorListener {
	final LfyLoginActivity loginActivity;

	LoginErrorListener(LfyLoginActivity activity) {
		loginActivity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError arg0) {
		NetworkResponse response = arg0.networkResponse;
		if (response != null) {
			String json;
			try {
				// The body is decoded with the charset from the response headers. An unsupported
				// charset only prints the stack trace, and the toast and cleanup below still run.
				json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
				Log.i(LfyLoginActivity.logTag, "<loginRequest>--<onErrorResponse> -- json = " + json);
				Log.i(LfyLoginActivity.logTag, "<loginRequest>--<onErrorResponse> -- response.data = " + response.data);
				Log.i(LfyLoginActivity.logTag, "<loginRequest>--<onErrorResponse> -- response.headers = " + response.headers);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		}

		// An error's toString starts with its class name, so the first matching check decides the
		// message. Any other error type gets the generic request-failed text.
		if (arg0 != null && arg0.toString().contains("com.android.volley.NoConnectionError")) {
			Toast.makeText(loginActivity.context, loginActivity.getString(R.string.network_unavailable),
					Toast.LENGTH_SHORT).show();
		} else if (arg0 != null && arg0.toString().contains("com.android.volley.ServerError")) {
			Toast.makeText(loginActivity.context, loginActivity.getString(R.string.service_temporarily_unavailable),
					Toast.LENGTH_SHORT).show();
		} else if (arg0 != null && arg0.toString().contains("com.android.volley.TimeoutError")) {
			Toast.makeText(loginActivity.context, loginActivity.getString(R.string.time_out_error), Toast.LENGTH_SHORT)
					.show();
		} else {
			Toast.makeText(loginActivity.context, loginActivity.getString(R.string.request_fail), Toast.LENGTH_SHORT)
					.show();
		}
		Log.i(LfyLoginActivity.logTag, "<loginRequest>--<onErrorResponse>--服务器请求失败： arg0 = " + arg0);
		Log.i(LfyLoginActivity.logTag, "<loginRequest>--<onErrorResponse>--服务器请求失败： response = " + response);

		// 失败了，重置token
		LfyApplication.getInstance().setToken(null);
		UserManager.o().logout(true, null);
		loginActivity.progressDialog.dismiss();
	}
}
