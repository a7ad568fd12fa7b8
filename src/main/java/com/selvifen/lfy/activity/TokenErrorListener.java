/*
 * Reports a failed token request. It logs any HTTP body and headers, then shows a toast chosen by
 * error kind. After that it logs the user out through UserManager, closes the progress dialog and
 * clears tokenSent. The logout is what sets it apart from a failed register request.
 */
package com.selvifen.lfy.activity;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.selvifen.lfy.R;
import com.selvifen.lfy.UserManager;

import java.io.UnsupportedEncodingException;

class TokenErrorListener implements Response.ErrorListener
{
  final LfyRegisterActivity activity;

  TokenErrorListener(LfyRegisterActivity registerActivity)
  {
    this.activity = registerActivity;
  }

  @Override
  public void onErrorResponse(VolleyError error)
  {
    NetworkResponse networkResponse = error.networkResponse;
    // networkResponse is null when no HTTP response arrived, as with a lost connection or a
    // timeout. The body is logged only when the server answered.
    if (networkResponse != null)
    {
      try
      {
        // The charset comes from the Content-Type header, with Volley's default when none is
        // given. An unknown charset name throws; that is printed and the toast still follows.
        String json = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
        Log.i(LfyRegisterActivity.logTag, "<getTokenRequest>--<onErrorResponse> -- json = " + json);
        Log.i(LfyRegisterActivity.logTag, "<getTokenRequest>--<onErrorResponse> -- response.data = " + networkResponse.data);
        Log.i(LfyRegisterActivity.logTag, "<getTokenRequest>--<onErrorResponse> -- response.headers = " + networkResponse.headers);
      }
      catch (UnsupportedEncodingException encodingException)
      {
        encodingException.printStackTrace();
      }
    }
    // Matched by the class name at the start of toString, in this order. For example, a
    // NoConnectionError gives network_unavailable, a ServerError gives
    // service_temporarily_unavailable, and any other type falls to request_fail.
    if ((error != null) && (error.toString().contains("com.android.volley.NoConnectionError")))
      Toast.makeText(this.activity.context, this.activity.getString(R.string.network_unavailable), Toast.LENGTH_SHORT).show();
    else if ((error != null) && (error.toString().contains("com.android.volley.ServerError")))
      Toast.makeText(this.activity.context, this.activity.getString(R.string.service_temporarily_unavailable), Toast.LENGTH_SHORT).show();
    else if ((error != null) && (error.toString().contains("com.android.volley.TimeoutError")))
      Toast.makeText(this.activity.context, this.activity.getString(R.string.time_out_error), Toast.LENGTH_SHORT).show();
    else
      Toast.makeText(this.activity.context, this.activity.getString(R.string.request_fail), Toast.LENGTH_SHORT).show();
    Log.i(LfyRegisterActivity.logTag, "<getTokenRequest>--<onErrorResponse>--服务器请求失败： arg0 = " + error);
    Log.i(LfyRegisterActivity.logTag, "<getTokenRequest>--<onErrorResponse>--服务器请求失败： response = " + networkResponse);
    UserManager.getInstance().logout(true, null);
    this.activity.progressDialog.dismiss();
    // Cleared last, so tokenSent reads false once this failed request has ended and
    // RegisterListener may send a token request again.
    this.activity.tokenSent = false;
  }
}
