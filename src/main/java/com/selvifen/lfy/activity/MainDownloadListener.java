/*
 * Download button of the update dialog on the main screen: it logs the choice and hands off to
 * MainActivity.showDownloadProgress, ignoring the dialog and the button index.
 */
package com.selvifen.lfy.activity;

import android.content.DialogInterface;
import android.util.Log;

class MainDownloadListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainDownloadListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        Log.i("MainActivity", "<showUpdataDialog> -- 下载apk");
        this.activity.showDownloadProgress();
    }
}
