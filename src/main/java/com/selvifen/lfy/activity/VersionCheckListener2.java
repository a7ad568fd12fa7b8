/*
 * Volley success handler for the version check on MainActivity. A code of 0 means an update
 * exists: the data string goes into pendingSender, and the update dialog is scheduled on the UI
 * thread. Any other code is only logged.
 */
package com.selvifen.lfy.activity;

import android.util.Log;

import com.android.volley.Response;
import com.selvifen.lfy.bean.BaseResult;

class VersionCheckListener2 implements Response.Listener<BaseResult> {
    final MainActivity activity;

    VersionCheckListener2(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onResponse(BaseResult baseResult) {
        handleVersionResult(baseResult);
    }

    public void handleVersionResult(BaseResult baseResult) {
        Log.i("MainActivity", "<VersionCheckRequest>--<onResponse>--服务器返回的JSon数据： arg0 = " + baseResult);
        String data = null;
        String message = baseResult.getMessage();
        int code = baseResult.getCode();
        // For a nonzero code, data stays null, and the log below prints null.
        if (code == 0) {
        	//如果有更新
            data = (String) baseResult.getData();
            // Set before the dialog is posted, because ApkDownloadThread2 reads pendingSender when
            // the download starts.
            this.activity.pendingSender = data;
            this.activity.runOnUiThread(new VersionCheckUiUpdater(this));
        }
        Log.i("MainActivity", "<VersionCheckRequest>--<onResponse>--服务器返回的JSon数据：  message = " + message);
        Log.i("MainActivity", "<VersionCheckRequest>--<onResponse>--服务器返回的JSon数据：  code = " + code);
        Log.i("MainActivity", "<VersionCheckRequest>--<onResponse>--服务器返回的JSon数据：  data = " + data);
    }
}
