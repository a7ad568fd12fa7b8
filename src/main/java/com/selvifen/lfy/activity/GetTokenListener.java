/*
 * Handles the server's reply to the token request. With status code 0 and a non-null token, it
 * stores the token both app-wide and on the login activity, then starts the login. Any other code
 * closes the progress dialog and shows the server's message.
 */
package com.selvifen.lfy.activity;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.selvifen.lfy.LfyApplication;
import com.selvifen.lfy.bean.BaseResult;

class GetTokenListener implements Response.Listener<BaseResult<String>> {
	final LfyLoginActivity loginActivity;

	GetTokenListener(LfyLoginActivity activity) {
		loginActivity = activity;
	}

	@Override
	public void onResponse(BaseResult<String> arg0) {
		handleTokenResponse(arg0);
	}

	public void handleTokenResponse(BaseResult<String> arg0) {
		Log.i(LfyLoginActivity.logTag, "<getTokenRequest>--<onResponse>--服务器返回的JSon数据：  arg0 = " + arg0);
		String message = arg0.getMessage(); // 返回结果的描述word
		int code = arg0.getCode(); // 返回的状态码
		String data = arg0.getData(); // 返回的token
		Log.i(LfyLoginActivity.logTag, "<getTokenRequest>--<onResponse>--服务器返回的JSon数据：  message = " + message);
		Log.i(LfyLoginActivity.logTag, "<getTokenRequest>--<onResponse>--服务器返回的JSon数据：  code = " + code);
		// Only whether a token came back is logged, not the token itself.
		Log.i(LfyLoginActivity.logTag, "<getTokenRequest>--<onResponse>--服务器返回的JSon数据：  data = "
				+ (data == null ? null : "***"));

		// Code 0 with a null token does nothing but clear the flag below, and the progress dialog
		// stays open.
		if (code == 0) {
			if (data != null) {
				// 请求对了，获取tokens
				LfyApplication.getInstance().setToken(data);
				loginActivity.token = data;
				loginActivity.login();
			}
		} else {
			loginActivity.progressDialog.dismiss();
			Toast.makeText(loginActivity.context, message, Toast.LENGTH_LONG).show();

		}
		// Cleared after every reply, so a later registration reply (RegisterOtherUserListener) is
		// allowed to post a new token request.
		loginActivity.tokenFetched = false;

	}
}
