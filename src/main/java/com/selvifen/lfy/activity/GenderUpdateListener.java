/*
 * Volley success callback for a gender change, holding the value that was submitted. A BaseResult
 * code of 0 means success: the gender is passed to com.easemob.applib.b.a.a().d and shown in
 * sexText. Any other code only shows the server's message. The progress dialog is dismissed in
 * both cases.
 */
package com.selvifen.lfy.activity;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.selvifen.lfy.bean.BaseResult;

class GenderUpdateListener implements  Response.Listener<BaseResult>{
	
	final MyInformationActivity activity;
	final String gender;
	
	GenderUpdateListener(MyInformationActivity activity, String gender){
		this.activity = activity;
		this.gender = gender;
	}
	
	@Override
	public void onResponse(BaseResult arg0) {
		handleGenderResult(arg0);
	}

	public void handleGenderResult(BaseResult arg0) {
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
		if (re1 == 0) {
			// gender 值为m表示男，值为f表示女
			com.easemob.applib.b.a.a().d(gender);
			// Only "m" and "f" change the label. Any other value leaves sexText as it was,
			// although the call above has already received that value.
			if (gender.equals("m")) {
				activity.sexText.setText("男");
			} else if (gender.equals("f")) {
				activity.sexText.setText("女");
			}
			Toast.makeText(activity.context, message, Toast.LENGTH_LONG).show();
			
		} else {
			Toast.makeText(activity.context, message, Toast.LENGTH_LONG).show();
		}
		activity.progressDialog.dismiss();
	}

}
