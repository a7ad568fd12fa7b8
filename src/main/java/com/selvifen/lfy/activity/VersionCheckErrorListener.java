/*
 * Handles a failed version check request on the about screen. It logs the raw error body when a
 * response exists, then logs a label chosen by the error's class name, and finally closes the
 * about screen's progress dialog. Unlike the login listeners, it shows no toast and changes no
 * login state.
 */
package com.selvifen.lfy.activity;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

class VersionCheckErrorListener implements Response.ErrorListener {
	final AboutActivity aboutActivity;

	VersionCheckErrorListener(AboutActivity activity) {
		aboutActivity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError arg0) {
		NetworkResponse response = arg0.networkResponse;
		if (response != null) {
			String json;
			try {
				// The body is decoded with the response's header charset. An unsupported charset
				// only prints the stack trace, and the label logging and dialog close still run.
				json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
				Log.i(AboutActivity.TAG, "<VersionCheckRequest>--<onErrorResponse> -- json = " + json);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		}

		// These checks follow the same class-name order as the login listeners, but the match only
		// picks a log label. For example, a ServerError logs ServerError, and an unmatched error
		// logs request_fail.
		if (arg0 != null && arg0.toString().contains("com.android.volley.NoConnectionError")) {
			Log.i(AboutActivity.TAG, "<VersionCheckRequest>--<onErrorResponse>--服务器请求失败：  NoConnectionError");
		} else if (arg0 != null && arg0.toString().contains("com.android.volley.ServerError")) {
			Log.i(AboutActivity.TAG, "<VersionCheckRequest>--<onErrorResponse>--服务器请求失败：  ServerError");
		} else if (arg0 != null && arg0.toString().contains("com.android.volley.TimeoutError")) {
			Log.i(AboutActivity.TAG, "<VersionCheckRequest>--<onErrorResponse>--服务器请求失败：  TimeoutError");
		} else {
			Log.i(AboutActivity.TAG, "<VersionCheckRequest>--<onErrorResponse>--服务器请求失败：  request_fail");
		}
		Log.i(AboutActivity.TAG, "<VersionCheckRequest>--<onErrorResponse>--服务器请求失败： arg0 = " + arg0);
		Log.i(AboutActivity.TAG, "<VersionCheckRequest>--<onErrorResponse>--服务器请求失败： response = " + response);

		// The dialog is closed on every error path, whichever label was logged.
		aboutActivity.progressDialog.dismiss();
	}
}
