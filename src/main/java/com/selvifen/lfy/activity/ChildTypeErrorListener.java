/*
 * Volley error callback for SceneSearchActivity. It logs any HTTP body the failed request
 * returned, then shows one toast chosen from the error's class name. Volley calls onErrorResponse
 * once per failed request. The only activity state it uses is the log tag and the string
 * resources.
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

class ChildTypeErrorListener implements Response.ErrorListener{
	final SceneSearchActivity activity;
	ChildTypeErrorListener(SceneSearchActivity activity){
		this.activity=activity;
	}

	@Override
	public void onErrorResponse(VolleyError arg0) {
		// networkResponse is null when no HTTP response was received, as with a lost connection,
		// so the logging block is skipped then.
		NetworkResponse response=arg0.networkResponse;
		if (response != null) {
            try {
                // Decodes the body with the charset named in the Content-Type header. An unknown
                // charset lands in the catch, and the toast below still runs.
                String json = new String(
                        response.data, HttpHeaderParser.parseCharset(response.headers));
                Log.i(activity.logTag,
						"<child_TypeRequest>--<onErrorResponse> -- json = " + json);
                Log.i(activity.logTag,
						"<child_TypeRequest>--<onErrorResponse> -- response.data = " + response.data);
                Log.i(activity.logTag,
						"<child_TypeRequest>--<onErrorResponse> -- response.headers = " + response.headers);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    	// VolleyError.toString starts with the error's class name, so each substring test picks
    	// out a subclass. For example, a TimeoutError fails the first two tests and shows
    	// time_out_error; anything unmatched gets request_fail.
    	if(arg0!=null&&arg0.toString().contains("com.android.volley.NoConnectionError")){  //连接网络出现异常
			Toast.makeText(activity, activity.getString(R.string.network_unavailable), Toast.LENGTH_SHORT).show();
		}else if(arg0!=null&&arg0.toString().contains("com.android.volley.ServerError")){  //服务器出现异常
			Toast.makeText(activity, activity.getString(R.string.service_temporarily_unavailable), Toast.LENGTH_SHORT).show();
		}else if(arg0!=null&&arg0.toString().contains("com.android.volley.TimeoutError")){   //连接服务器超时
			Toast.makeText(activity, activity.getString(R.string.time_out_error), Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(activity, activity.getString(R.string.request_fail), Toast.LENGTH_SHORT).show();
		}
		Log.i(activity.logTag, "<loginRequest>--<onErrorResponse>--服务器请求失败： arg0 = "+arg0);
		Log.i(activity.logTag, "<loginRequest>--<onErrorResponse>--服务器请求失败： response = "+response);
	}

}
