/*
 * Volley success callback for a mobile number change, holding the number that was submitted. On
 * code 0 it shows the server's message, puts the number in mobileText and passes it to
 * com.easemob.applib.b.a.a().f. On any other code, only the message is shown.
 */
package com.selvifen.lfy.activity;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.selvifen.lfy.bean.BaseResult;

class MobileUpdateListener implements Response.Listener<BaseResult> {
	final MyInformationActivity activity;
	final String mobile;

	MobileUpdateListener(MyInformationActivity activity, String mobile) {
		this.activity = activity;
		this.mobile = mobile;
	}

	@Override
	public void onResponse(BaseResult arg0) {
		handleMobileResult(arg0);
	}

	public void handleMobileResult(BaseResult arg0) {
		Log.i(MyInformationActivity.TAG, "<updateMobile>--<onResponse>--服务器返回的JSon数据：  arg0 = "
				+ arg0);
		String message = arg0.getMessage();
		int re1 = arg0.getCode();
		Log.i(MyInformationActivity.TAG,
				"<updateMobile>--<onResponse>--服务器返回的JSon数据：  message = "
						+ message);
		Log.i(MyInformationActivity.TAG,
				"<updateMobile>--<onResponse>--服务器返回的JSon数据：  code = "
						+ re1);
		if (re1 == 0) {
			Toast.makeText(activity.context, message, Toast.LENGTH_LONG).show();
			activity.mobileText.setText(mobile);
			com.easemob.applib.b.a.a().f(mobile);
		} else {
			Toast.makeText(activity.context, message, Toast.LENGTH_LONG).show();
		}
		// Both outcomes dismiss the progress dialog and clear isMobileUpdated, matching what
		// MobileUpdateErrorListener does on failure.
		activity.progressDialog.dismiss();
		activity.isMobileUpdated = false;

	}

}
