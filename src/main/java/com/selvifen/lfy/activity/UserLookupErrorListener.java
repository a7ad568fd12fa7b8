/*
 * Reports a failed user lookup. It logs any HTTP body and headers, shows a toast chosen by error
 * kind, then logs the user out through UserManager, closes the progress dialog and clears
 * userSent. The logout matters because the lookup is sent only after the chat login has already
 * succeeded.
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

class UserLookupErrorListener implements Response.ErrorListener
{
  final LfyRegisterActivity activity;

  UserLookupErrorListener(LfyRegisterActivity registerActivity)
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
        // given. An unknown charset name throws; that is printed and the toast below still runs.
        String json = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
        Log.i(LfyRegisterActivity.logTag, "<getUserByUsernameRequest>--<onErrorResponse> -- json = " + json);
        Log.i(LfyRegisterActivity.logTag, "<getUserByUsernameRequest>--<onErrorResponse> -- response.data = " + networkResponse.data);
        Log.i(LfyRegisterActivity.logTag, "<getUserByUsernameRequest>--<onErrorResponse> -- response.headers = " + networkResponse.headers);
      }
      catch (UnsupportedEncodingException encodingException)
      {
        encodingException.printStackTrace();
      }
    }
    // The error kind is read from the class name at the start of toString, in this order. For
    // example, a ServerError gives service_temporarily_unavailable, and any type not listed, such
    // as a parse error, gets request_fail.
    if ((error != null) && (error.toString().contains("com.android.volley.NoConnectionError")))
      Toast.makeText(this.activity.context, this.activity.getString(R.string.network_unavailable), Toast.LENGTH_SHORT).show();
    else if ((error != null) && (error.toString().contains("com.android.volley.ServerError")))
      Toast.makeText(this.activity.context, this.activity.getString(R.string.service_temporarily_unavailable), Toast.LENGTH_SHORT).show();
    else if ((error != null) && (error.toString().contains("com.android.volley.TimeoutError")))
      Toast.makeText(this.activity.context, this.activity.getString(R.string.time_out_error), Toast.LENGTH_SHORT).show();
    else
      Toast.makeText(this.activity.context, this.activity.getString(R.string.request_fail), Toast.LENGTH_SHORT).show();
    Log.i(LfyRegisterActivity.logTag, "<getUserByUsernameRequest>--<onErrorResponse>--服务器请求失败： arg0 = " + error);
    Log.i(LfyRegisterActivity.logTag, "<getUserByUsernameRequest>--<onErrorResponse>--服务器请求失败： response = " + networkResponse);
    UserManager.getInstance().logout(true, null);
    this.activity.progressDialog.dismiss();
    // Cleared last, so LoginCallback2 can send a new lookup after a later chat login.
    this.activity.userSent = false;
  }
}
