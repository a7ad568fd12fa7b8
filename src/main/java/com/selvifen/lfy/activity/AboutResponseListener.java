/*
 * Handles the parsed server reply for a request made from the About screen. It logs the raw
 * result, message and code, shows the server's message as a long toast, then dismisses the
 * activity's progress dialog and clears its requesting flag.
 */
package com.selvifen.lfy.activity;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.selvifen.lfy.bean.BaseResult;

class AboutResponseListener implements Response.Listener<BaseResult> {
    final AboutActivity activity;

    AboutResponseListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseResult result) {
        handleAboutResponse(result);
    }

    /**
     * Both branches show the same server message as a long toast; code 0 is the value treated as
     * success, and any other code counts as failure.
     */
    public void handleAboutResponse(BaseResult result) {
        Log.i(AboutActivity.TAG, "<loginRequest>--<onResponse>--服务器返回的JSon数据：  arg0 = " + result);
        String message = result.getMessage();
        int code = result.getCode();
        Log.i(AboutActivity.TAG, "<loginRequest>--<onResponse>--服务器返回的JSon数据：  message = " + message);
        Log.i(AboutActivity.TAG, "<loginRequest>--<onResponse>--服务器返回的JSon数据：  code = " + code);
        if (code == 0) {
            // 服务器返回成功
            Toast.makeText(activity.context, message, Toast.LENGTH_LONG).show();

        } else {
            // 服务器返回失败
            Toast.makeText(activity.context, message, Toast.LENGTH_LONG).show();
        }
        // Runs after either branch, so the dialog closes and requesting goes back to false
        // whatever code the server returned.
        activity.progressDialog.dismiss();
        activity.requesting = false;
    }
}
