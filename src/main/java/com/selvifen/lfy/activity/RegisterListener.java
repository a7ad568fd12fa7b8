/*
 * Handles the register response, a BaseResult whose code 0 means success. Its message is shown to
 * the user either way. On success it starts the next step, a token request that carries the
 * device's IMEI, version, model and screen size. On failure it closes the progress dialog.
 */
package com.selvifen.lfy.activity;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.selvifen.lfy.bean.BaseResult;
import com.selvifen.lfy.request.MediaInfoJson;
import com.selvifen.lfy.utils.ScreenUtils;

class RegisterListener implements Response.Listener
{
  final LfyRegisterActivity activity;

  RegisterListener(LfyRegisterActivity registerActivity)
  {
    this.activity = registerActivity;
  }

  @Override
  public void onResponse(Object response)
  {
    // The response must already be parsed into a BaseResult, or this cast throws
    // ClassCastException.
    handleRegister((BaseResult)response);
  }

  public void handleRegister(BaseResult result)
  {
    Log.i(LfyRegisterActivity.logTag, "<registerRequest>--<onResponse>--服务器返回的JSon数据：  arg0 = " + result);
    String message = result.getMessage();
    int code = result.getCode();
    Log.i(LfyRegisterActivity.logTag, "<registerRequest>--<onResponse>--服务器返回的JSon数据：  message = " + message);
    Log.i(LfyRegisterActivity.logTag, "<registerRequest>--<onResponse>--服务器返回的JSon数据：  code = " + code);
    if (code == 0)
    {
      Toast.makeText(this.activity.context, message, Toast.LENGTH_LONG).show();
      // While tokenSent is set, no second token request is sent. Both token listeners clear the
      // flag when that request ends.
      if (!this.activity.tokenSent)
      {
        MediaInfoJson mediaInfoJson = new MediaInfoJson(ScreenUtils.getIMEI(this.activity.context), ScreenUtils.getVersion(this.activity.context), ScreenUtils.getMobileModelInfo(), ScreenUtils.getScreenWidth(this.activity.context), ScreenUtils.getScreenHeight(this.activity.context));
        this.activity.sendGetTokenRequest("http://server.example/lfy-g20/AppGetToken/", mediaInfoJson);
      }
    }
    else
    {
      Toast.makeText(this.activity.context, message, Toast.LENGTH_LONG).show();
      // Only the failure branch closes the dialog. On success it stays open while the token
      // request continues the flow.
      this.activity.progressDialog.dismiss();
    }
    // Cleared on both branches, so registerSent reads false once the response has been handled.
    this.activity.registerSent = false;
  }
}
