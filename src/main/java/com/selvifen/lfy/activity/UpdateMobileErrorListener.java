/*
 * Reports a failed mobile number update. It logs any HTTP body and headers, shows a toast chosen
 * by the kind of Volley error, then closes the progress dialog and clears requestSent. Unlike the
 * token and user lookup failures, it leaves the login state alone.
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

class UpdateMobileErrorListener implements Response.ErrorListener
{
  final LfyRegisterMobileActivity activity;

  UpdateMobileErrorListener(LfyRegisterMobileActivity registerMobileActivity)
  {
    this.activity = registerMobileActivity;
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
        // parseCharset reads the charset from the Content-Type header and uses Volley's default
        // when none is named. An unknown charset throws; that is printed and handling continues
        // with the toast.
        String json = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
        Log.i(LfyRegisterMobileActivity.logTag, "<updateMobile>--<onErrorResponse> -- json = " + json);
        Log.i(LfyRegisterMobileActivity.logTag, "<updateMobile>--<onErrorResponse> -- response.data = " + networkResponse.data);
        Log.i(LfyRegisterMobileActivity.logTag, "<updateMobile>--<onErrorResponse> -- response.headers = " + networkResponse.headers);
      }
      catch (UnsupportedEncodingException encodingException)
      {
        encodingException.printStackTrace();
      }
    }
    // The error kind is found from the class name at the start of toString, checked in this order,
    // and the first match wins. For example, a TimeoutError gives time_out_error, and an unlisted
    // type gets request_fail.
    if ((error != null) && (error.toString().contains("com.android.volley.NoConnectionError")))
      Toast.makeText(this.activity.context, this.activity.getString(R.string.network_unavailable), Toast.LENGTH_SHORT).show();
    else if ((error != null) && (error.toString().contains("com.android.volley.ServerError")))
      Toast.makeText(this.activity.context, this.activity.getString(R.string.service_temporarily_unavailable), Toast.LENGTH_SHORT).show();
    else if ((error != null) && (error.toString().contains("com.android.volley.TimeoutError")))
      Toast.makeText(this.activity.context, this.activity.getString(R.string.time_out_error), Toast.LENGTH_SHORT).show();
    else
      Toast.makeText(this.activity.context, this.activity.getString(R.string.request_fail), Toast.LENGTH_SHORT).show();
    Log.i(LfyRegisterMobileActivity.logTag, "<updateMobile>--<onErrorResponse>--服务器请求失败： arg0 = " + error);
    Log.i(LfyRegisterMobileActivity.logTag, "<updateMobile>--<onErrorResponse>--服务器请求失败： response = " + networkResponse);
    this.activity.progressDialog.dismiss();
    // Cleared after the dialog closes, as UpdateMobileListener also does, so requestSent reads
    // false once the request has ended.
    this.activity.requestSent = false;
  }
}
