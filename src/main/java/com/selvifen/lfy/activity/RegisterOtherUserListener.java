/*
 * Handles the reply to the third-party user registration. With code 0 and a returned username, it
 * sets the login activity's username and password hash, then posts the token request with device
 * details unless tokenFetched is set. Other codes show the server's message. Every reply ends by
 * clearing isRegistering and closing the progress dialog.
 */
package com.selvifen.lfy.activity;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.selvifen.lfy.bean.BaseResult;
import com.selvifen.lfy.request.MediaInfoJson;
import com.selvifen.lfy.utils.CommonUtils;
import com.selvifen.lfy.utils.ScreenUtils;

class RegisterOtherUserListener implements Response.Listener<BaseResult<String>> {
	final LfyLoginActivity loginActivity;

	RegisterOtherUserListener(LfyLoginActivity activity) {
		loginActivity = activity;
	}

	@Override
	public void onResponse(BaseResult<String> arg0) {
		handleRegisterResponse(arg0);
	}

	public void handleRegisterResponse(BaseResult<String> arg0) {
		Log.i(LfyLoginActivity.logTag, "<RegisterOtherUser>--<onResponse>--服务器返回的JSon数据：  arg0 = " + arg0);
		String message = arg0.getMessage(); // 返回结果的描述word
		int code = arg0.getCode(); // 返回的状态码
		String data = arg0.getData(); // 返回的用户名
		Log.i(LfyLoginActivity.logTag, "<RegisterOtherUser>--<onResponse>--服务器返回的JSon数据：  message = " + message);
		Log.i(LfyLoginActivity.logTag, "<RegisterOtherUser>--<onResponse>--服务器返回的JSon数据：  code = " + code);
		Log.i(LfyLoginActivity.logTag, "<RegisterOtherUser>--<onResponse>--服务器返回的JSon数据：  data = " + data);

		if (code == 0) {
			if (data != null) {
				loginActivity.username = data;
				loginActivity.passwordHash = CommonUtils.MD5("IM_DEFAULT_PASSWORD");

				// The token request is skipped while tokenFetched is set. GetTokenListener clears
				// the flag when its own reply arrives.
				if (!loginActivity.tokenFetched) {
					// The device's IMEI, app version, model and screen width and height are sent
					// with the token request.
					MediaInfoJson mediaInfo = new MediaInfoJson(ScreenUtils.getIMEI(loginActivity.context),
							ScreenUtils.getVersion(loginActivity.context), ScreenUtils.getMobileModelInfo(),
							ScreenUtils.getScreenWidth(loginActivity.context),
							ScreenUtils.getScreenHeight(loginActivity.context));
					loginActivity.postTokenRequest("http://web1.example/lfy-g20/AppGetToken/", mediaInfo);

				}
			}
		} else {
			Toast.makeText(loginActivity.context, message, Toast.LENGTH_LONG).show();

		}

		// The dialog is closed here even when a token request has just been posted.
		loginActivity.isRegistering = false;
		loginActivity.progressDialog.dismiss();
	}
}
