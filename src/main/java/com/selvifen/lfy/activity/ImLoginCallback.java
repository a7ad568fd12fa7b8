/*
 * Receives the result of the IM login, and ignores it unless the login activity's loginStarted
 * flag is set. Failure shows a toast, and success posts the stored token and username to the user
 * lookup endpoint.
 */
package com.selvifen.lfy.activity;

import com.selvifen.lfy.request.UserTokenJson;
import com.hyphenate.EMCallBack;

class ImLoginCallback implements EMCallBack {
	final LfyLoginActivity loginActivity;

	ImLoginCallback(LfyLoginActivity activity) {
		loginActivity = activity;
	}

	@Override
	public void onError(int arg0, String arg1) {
		if (loginActivity.loginStarted) {
			// The dialog and toast work is handed to the activity's UI thread through
			// runOnUiThread.
			loginActivity.runOnUiThread(new LoginFailToastRunnable(this));
		}
	}

	@Override
	public void onProgress(int arg0, String arg1) {
	}

	@Override
	public void onSuccess() {
		if (loginActivity.loginStarted) {

			// 调用后台请求登录
			UserTokenJson user = new UserTokenJson(loginActivity.token, loginActivity.username);
			loginActivity.postUserRequest("http://web1.example/lfy-g20/getUserByUsername/", user);
		}
	}

}
