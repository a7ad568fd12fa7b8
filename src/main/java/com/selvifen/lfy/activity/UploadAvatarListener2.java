/*
 * Volley success callback for an avatar upload, holding the avatar URL that was submitted. Code 0
 * stores that URL through LfyApplication.setAvatarUrl, and every code shows the server's message
 * in a long toast. The progress dialog is dismissed afterwards.
 */
package com.selvifen.lfy.activity;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.selvifen.lfy.LfyApplication;
import com.selvifen.lfy.bean.BaseResult;

class UploadAvatarListener2 implements Response.Listener<BaseResult> {
	final MyInformationActivity activity;
	final String avatarUrl;

	UploadAvatarListener2(MyInformationActivity activity, String avatarUrl) {
		this.activity = activity;
		this.avatarUrl = avatarUrl;
	}
	
	@Override
	public void onResponse(BaseResult arg0) {
		handleUploadAvatarResult(arg0);
	}

	public void handleUploadAvatarResult(BaseResult arg0) {
		Log.i(MyInformationActivity.TAG,
				"<uploadAvatarRequest>--<onResponse>--服务器返回的JSon数据：  arg0 = "
						+ arg0);

		String message = arg0.getMessage();
		int re1 = arg0.getCode();
		Log.i(MyInformationActivity.TAG,
				"<uploadAvatarRequest>--<onResponse>--服务器返回的JSon数据：  message = "
						+ message);
		Log.i(MyInformationActivity.TAG,
				"<uploadAvatarRequest>--<onResponse>--服务器返回的JSon数据：  code = "
						+ re1);
		// No view of the activity is updated here; only the application-wide avatar URL changes,
		// and only on code 0.
		if (re1 == 0) {
			LfyApplication.getInstance().setAvatarUrl(avatarUrl);
			Toast.makeText(activity.context, message, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(activity.context, message, Toast.LENGTH_LONG).show();
		}
		activity.progressDialog.dismiss();
	}
}
