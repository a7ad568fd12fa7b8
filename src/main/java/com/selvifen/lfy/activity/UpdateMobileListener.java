/*
 * Handles the response to the mobile number update. On code 0 it passes the activity's phone on
 * and calls skip() to leave the screen. Otherwise it shows the server message and the user stays
 * put. In both cases it closes the progress dialog and clears requestSent.
 */
package com.selvifen.lfy.activity;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.selvifen.lfy.bean.BaseResult;

class UpdateMobileListener implements Response.Listener
{
  final LfyRegisterMobileActivity activity;

  UpdateMobileListener(LfyRegisterMobileActivity registerMobileActivity)
  {
    this.activity = registerMobileActivity;
  }

  @Override
  public void onResponse(Object response)
  {
    handleUpdateMobile((BaseResult)response);
  }

  public void handleUpdateMobile(BaseResult result)
  {
    Log.i(LfyRegisterMobileActivity.logTag, "<updateMobile>--<onResponse>--服务器返回的JSon数据：  arg0 = " + result);
    String message = result.getMessage();
    int code = result.getCode();
    Log.i(LfyRegisterMobileActivity.logTag, "<updateMobile>--<onResponse>--服务器返回的JSon数据：  message = " + message);
    Log.i(LfyRegisterMobileActivity.logTag, "<updateMobile>--<onResponse>--服务器返回的JSon数据：  code = " + code);
    // The server message is toasted on both branches. Only code 0 passes the phone on and calls
    // skip().
    if (code == 0)
    {
      Toast.makeText(this.activity.context, message, Toast.LENGTH_LONG).show();
      com.easemob.applib.b.a.a().f(this.activity.phone);
      this.activity.skip();
    }
    else
    {
      Toast.makeText(this.activity.context, message, Toast.LENGTH_LONG).show();
    }
    // Dismissed and requestSent cleared on both outcomes. On success this happens after skip().
    this.activity.progressDialog.dismiss();
    this.activity.requestSent = false;
  }
}
