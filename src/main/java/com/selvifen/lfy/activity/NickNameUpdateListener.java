/*
 * Volley success callback for a nickname change. On code 0 it passes the nickname to
 * com.easemob.applib.b.a.a().a, shows it in nicknameText, starts NickNameSyncRunnable on a new
 * thread and shows the server's message. Other codes show only the message. The progress dialog is
 * dismissed either way.
 */
package com.selvifen.lfy.activity;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.selvifen.lfy.bean.BaseResult;

class NickNameUpdateListener implements Response.Listener<BaseResult> {
	final MyInformationActivity activity;
	final String nickName;
	
	NickNameUpdateListener(MyInformationActivity myInformationActivity, String nickName){
		this.activity = myInformationActivity;
		this.nickName = nickName;
	}
	
	@Override
	public void onResponse(BaseResult arg0) {
		handleNickNameResult(arg0);
	}

	public void handleNickNameResult(BaseResult result) {
		Log.i(MyInformationActivity.TAG,
				"<uploadAvatarRequest>--<onResponse>--服务器返回的JSon数据：  arg0 = "
						+ result);
		String message = result.getMessage();
		int code = result.getCode();
		Log.i(MyInformationActivity.TAG,
				"<uploadAvatarRequest>--<onResponse>--服务器返回的JSon数据：  message = "
						+ message);
		Log.i(MyInformationActivity.TAG,
				"<uploadAvatarRequest>--<onResponse>--服务器返回的JSon数据：  code = "
						+ code);
		if (code == 0) {
			com.easemob.applib.b.a.a().a(nickName);
			activity.nicknameText.setText(nickName);
			// Started after the a().a call above. The runnable then makes its EMClient call on its
			// own thread rather than on the thread running this callback.
			new Thread(new NickNameSyncRunnable(this)).start();
			Toast.makeText(activity.context, message, Toast.LENGTH_LONG).show();
			
		} else {
			Toast.makeText(activity.context, message, Toast.LENGTH_LONG).show();
		}
		activity.progressDialog.dismiss();
	}

}
