/*
 * Volley success callback for the userName value. On code 0 the value is passed to
 * com.easemob.applib.b.a.a().e and shown in signatureText, followed by the server's message. Other
 * codes show only the message. The progress dialog is dismissed in either case.
 */
package com.selvifen.lfy.activity;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.selvifen.lfy.bean.BaseResult;

class UserNameUpdateListener implements Response.Listener<BaseResult> {
	
	final MyInformationActivity activity;
	final String userName;
	
	UserNameUpdateListener(MyInformationActivity activity, String userName){
		this.activity = activity;
		this.userName = userName;
	}
	
	@Override
	public void onResponse(BaseResult arg0) {
		handleUserNameResult(arg0);
	}

	public void handleUserNameResult(BaseResult arg0) {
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
			com.easemob.applib.b.a.a().e(userName);
			// The value is written into signatureText, so that is the field that changes on the
			// screen after a successful update.
			activity.signatureText.setText(userName);
			Toast.makeText(activity.context, message, Toast.LENGTH_LONG).show();
			
		} else {
			Toast.makeText(activity.context, message, Toast.LENGTH_LONG).show();
		}
		activity.progressDialog.dismiss();
	}

}
