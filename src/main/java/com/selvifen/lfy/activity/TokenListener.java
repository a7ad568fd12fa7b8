/*
 * Handles the token response. On code 0 with a non-null token, it stores the token on the
 * application, keeps it as the activity's temporary password and moves on to loginAfterRegister.
 * Any other code logs the user out, shows the server message and closes the progress dialog.
 */
package com.selvifen.lfy.activity;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.selvifen.lfy.LfyApplication;
import com.selvifen.lfy.UserManager;
import com.selvifen.lfy.bean.BaseResult;

class TokenListener implements Response.Listener
{
  final LfyRegisterActivity activity;

  TokenListener(LfyRegisterActivity registerActivity)
  {
    this.activity = registerActivity;
  }

  @Override
  public void onResponse(Object response)
  {
    handleToken((BaseResult)response);
  }

  public void handleToken(BaseResult result)
  {
    Log.i(LfyRegisterActivity.logTag, "<getTokenRequest>--<onResponse>--服务器返回的JSon数据：  arg0 = " + result);
    String message = result.getMessage();
    int code = result.getCode();
    // data must be a String or null, or this cast throws.
    String token = (String)result.getData();
    Log.i(LfyRegisterActivity.logTag, "<getTokenRequest>--<onResponse>--服务器返回的JSon数据：  message = " + message);
    Log.i(LfyRegisterActivity.logTag, "<getTokenRequest>--<onResponse>--服务器返回的JSon数据：  code = " + code);
    if (code == 0)
    {
      // Code 0 with a null token matches neither branch: no toast, no logout, and the progress
      // dialog is left as it is.
      if (token != null)
      {
        LfyApplication.getInstance().setToken(token);
        // LoginCallback2 later sends tempPassword together with the username in the user lookup
        // request.
        this.activity.tempPassword = token;
        this.activity.loginAfterRegister();
      }
    }
    else
    {
      UserManager.getInstance().logout(true, null);
      Toast.makeText(this.activity.context, message, Toast.LENGTH_LONG).show();
      this.activity.progressDialog.dismiss();
    }
    // Cleared on every outcome, so a later register success can request a token again.
    this.activity.tokenSent = false;
  }
}
