/*
 * Resets the login activity's loginStarted field to false whenever the dialog it is attached to is
 * cancelled, for example by the back key.
 */
package com.selvifen.lfy.activity;

import android.content.DialogInterface;

class LoginCancelListener
implements DialogInterface.OnCancelListener
{
  final LfyLoginActivity activity;

  LoginCancelListener(LfyLoginActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCancel(DialogInterface paramDialogInterface)
  {
    activity.loginStarted = false;
  }
}
