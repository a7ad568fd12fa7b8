/*
 * Runs on the UI thread when the chat login reports an error during registration. It closes the
 * progress dialog and shows a short login-failure toast, without logging out.
 */
package com.selvifen.lfy.activity;

import android.widget.Toast;

import com.selvifen.lfy.R;

class LoginErrorRunnable
  implements Runnable
{
  final LoginCallback2 callback;

  LoginErrorRunnable(LoginCallback2 loginCallback)
  {
    this.callback = loginCallback;
  }

  @Override
  public void run()
  {
    this.callback.activity.progressDialog.dismiss();
    Toast.makeText(this.callback.activity.getApplicationContext(), this.callback.activity.getString(R.string.loginfail), Toast.LENGTH_SHORT).show();
  }
}
