/*
 * Runs on the UI thread when loading chat data fails after a successful chat login. It closes the
 * progress dialog, logs the user out through UserManager and shows a long failure toast.
 */
package com.selvifen.lfy.activity;

import android.widget.Toast;

import com.selvifen.lfy.R;
import com.selvifen.lfy.UserManager;

class LoginFailedRunnable
  implements Runnable
{
  final LoginCallback2 callback;

  LoginFailedRunnable(LoginCallback2 loginCallback)
  {
    this.callback = loginCallback;
  }

  @Override
  public void run()
  {
    this.callback.activity.progressDialog.dismiss();
    UserManager.getInstance().logout(true, null);
    Toast.makeText(this.callback.activity.getApplicationContext(), R.string.login_failure_failed, Toast.LENGTH_LONG).show();
  }
}
