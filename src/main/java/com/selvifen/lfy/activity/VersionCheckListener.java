/*
 * Handles the server's reply to the about screen's version check. On code 0, the data field is
 * taken as a new version's download address and stored in the activity's pendingUrl. If it is
 * non-null, a WrappedRunnable is posted to the UI thread; if it is null, a server toast is shown.
 * Any other code shows the latest-version toast. The progress dialog is closed and the message,
 * code and data are logged on every path.
 */
package com.selvifen.lfy.activity;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.selvifen.lfy.R;
import com.selvifen.lfy.bean.BaseResult;

class VersionCheckListener implements Response.Listener {
    final AboutActivity activity;

    VersionCheckListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object arg0) {
        processVersionResponse((BaseResult) arg0);
    }

    public void processVersionResponse(BaseResult baseResult) {
        Log.i(AboutActivity.TAG, "<VersionCheckRequest>--<onResponse>--服务器返回的JSon数据： arg0 = " + baseResult);

        String data = null;
        String message = baseResult.getMessage();
        int code = baseResult.getCode();
        if (code == 0) { // 成功返回
            // data is read only on code 0, so for any other code the final data log prints null.
            data = (String) baseResult.getData(); // 新版本的下载地址
            activity.pendingUrl = data;
            activity.progressDialog.dismiss();
            if (activity.pendingUrl != null) {
                Log.i(AboutActivity.TAG,
                        "<VersionCheckRequest>--<onResponse>--服务器返回的JSon数据：  mAppDownloadUrl = " + activity.pendingUrl);
                activity.runOnUiThread(new WrappedRunnable(this));
            } else {
                Toast.makeText(activity.context, activity.getString(R.string.server_desertion),
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity.context, activity.getString(R.string.latest_version), Toast.LENGTH_SHORT)
                    .show();
        }
        // This dismiss runs on every path, so the dialog closes whatever code the server returns.
        activity.progressDialog.dismiss();
        Log.i(AboutActivity.TAG, "<VersionCheckRequest>--<onResponse>--服务器返回的JSon数据：  message = " + message);
        Log.i(AboutActivity.TAG, "<VersionCheckRequest>--<onResponse>--服务器返回的JSon数据：  code = " + code);
        Log.i(AboutActivity.TAG, "<VersionCheckRequest>--<onResponse>--服务器返回的JSon数据：  data = " + data);
    }
}
