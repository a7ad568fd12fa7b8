/*
 * Volley error callback for the mobile number update. It logs the server's error body when one
 * exists and shows a short toast chosen from the error's class name. It then logs the error and
 * response, dismisses the progress dialog and sets isMobileUpdated back to false.
 * MobileUpdateListener ends with the same two steps, so success and failure leave the activity in
 * the same state.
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

class MobileUpdateErrorListener implements Response.ErrorListener {

	final MyInformationActivity activity;

	MobileUpdateErrorListener(MyInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError arg0) {

		// networkResponse stays null when nothing came back from the server, for example on a
		// timeout, so only the toast and logging below run then.
		NetworkResponse response = arg0.networkResponse;
		if (response != null) {
			try {
				// Decoding uses the charset from the response headers. An unsupported charset is
				// printed and skipped rather than aborting the callback.
				String json = new String(response.data,
						HttpHeaderParser.parseCharset(response.headers));
				Log.i(MyInformationActivity.TAG,
						"<updateMobile>--<onErrorResponse> -- json = " + json);

				Log.i(MyInformationActivity.TAG,
						"<updateMobile>--<onErrorResponse> -- response.data = "
								+ response.data);

				Log.i(MyInformationActivity.TAG,
						"<updateMobile>--<onErrorResponse> -- response.headers = "
								+ response.headers);

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		// The toast is chosen by substring match on toString, which starts with the class name.
		// For example, a TimeoutError produces time_out_error, and any unmatched type gets
		// request_fail.
		if (arg0 != null
				&& arg0.toString().contains(
						"com.android.volley.NoConnectionError")) {
			Toast.makeText(
					activity.context,
					activity.getString(R.string.network_unavailable),
					Toast.LENGTH_SHORT).show();
		} else if (arg0 != null
				&& arg0.toString().contains("com.android.volley.ServerError")) {
			Toast.makeText(
					activity.context,
					activity.getString(R.string.service_temporarily_unavailable),
					Toast.LENGTH_SHORT).show();
		} else if (arg0 != null
				&& arg0.toString().contains("com.android.volley.TimeoutError")) {
			Toast.makeText(activity.context,
					activity.getString(R.string.time_out_error),
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity.context,
					activity.getString(R.string.request_fail),
					Toast.LENGTH_SHORT).show();
		}

		Log.i(MyInformationActivity.TAG,
				"<updateMobile>--<onErrorResponse>--服务器请求失败： arg0 = " + arg0);
		Log.i(MyInformationActivity.TAG,
				"<updateMobile>--<onErrorResponse>--服务器请求失败： response = "
						+ response);

		activity.progressDialog.dismiss();
		activity.isMobileUpdated = false;

	}

}
