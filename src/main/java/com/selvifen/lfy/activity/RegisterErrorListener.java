/*
 * Reports a failed register request. It logs any HTTP body and headers, picks a toast from the
 * kind of Volley error, then clears registerSent and closes the progress dialog. Unlike the token
 * and user lookup failures, it does not log the user out.
 */
package com.selvifen.lfy.activity;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.selvifen.lfy.R;

import java.io.UnsupportedEncodingException;

class RegisterErrorListener implements Response.ErrorListener
{
  final LfyRegisterActivity activity;

  RegisterErrorListener(LfyRegisterActivity registerActivity)
  {
    this.activity = registerActivity;
  }

  @Override
  public void onErrorResponse(VolleyError error)
  {
    NetworkResponse networkResponse = error.networkResponse;
    // networkResponse is null when no HTTP response arrived, as with a lost connection or a
    // timeout. The body is therefore only logged when the server actually answered.
    if (networkResponse != null)
    {
      try
      {
        // parseCharset takes the charset from the Content-Type header and falls back to Volley's
        // default when none is named. An unknown charset name throws; that is only printed and
        // does not stop the toast below.
        String json = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
        Log.i(LfyRegisterActivity.logTag, "<registerRequest>--<onErrorResponse> -- json = " + json);
        Log.i(LfyRegisterActivity.logTag, "<registerRequest>--<onErrorResponse> -- response.data = " + networkResponse.data);
        Log.i(LfyRegisterActivity.logTag, "<registerRequest>--<onErrorResponse> -- response.headers = " + networkResponse.headers);
      }
      catch (UnsupportedEncodingException encodingException)
      {
        encodingException.printStackTrace();
      }
    }
    // Errors are told apart by the class name at the start of their toString text, tested in this
    // order, and the first match wins. For example, a TimeoutError gives time_out_error, while a
    // type not named here, such as a parse error, gets request_fail.
    if ((error != null) && (error.toString().contains("com.android.volley.NoConnectionError")))
      Toast.makeText(this.activity.context, this.activity.getString(R.string.network_unavailable), Toast.LENGTH_SHORT).show();
    else if ((error != null) && (error.toString().contains("com.android.volley.ServerError")))
      Toast.makeText(this.activity.context, this.activity.getString(R.string.service_temporarily_unavailable), Toast.LENGTH_SHORT).show();
    else if ((error != null) && (error.toString().contains("com.android.volley.TimeoutError")))
      Toast.makeText(this.activity.context, this.activity.getString(R.string.time_out_error), Toast.LENGTH_SHORT).show();
    else
      Toast.makeText(this.activity.context, this.activity.getString(R.string.request_fail), Toast.LENGTH_SHORT).show();
    Log.i(LfyRegisterActivity.logTag, "<registerRequest>--<onErrorResponse>--服务器请求失败： arg0 = " + error);
    Log.i(LfyRegisterActivity.logTag, "<registerRequest>--<onErrorResponse>--服务器请求失败： response = " + networkResponse);
    // Cleared on failure, as RegisterListener also does on success, so registerSent reads false
    // once the request has ended either way.
    this.activity.registerSent = false;
    this.activity.progressDialog.dismiss();
  }
}
