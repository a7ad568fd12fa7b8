/*
 * Runs on the UI thread after a failed IM login, closing the login activity's progress dialog and
 * showing the login-failed toast.
 */
package com.selvifen.lfy.activity;

import android.widget.Toast;

import com.selvifen.lfy.R;

class LoginFailToastRunnable implements Runnable {
	final ImLoginCallback owner;

	LoginFailToastRunnable(ImLoginCallback imLoginCallback) {
		owner = imLoginCallback;
	}

	@Override
	public void run() {
		owner.loginActivity.progressDialog.dismiss();
		Toast.makeText(owner.loginActivity.getApplicationContext(), owner.loginActivity.getString(R.string.loginfail),
				Toast.LENGTH_SHORT).show();
	}

}
