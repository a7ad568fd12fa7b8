/*
 * Dialog button handler for the about screen: a click logs the choice and asks the owning
 * AboutActivity to start downloading the update.
 */
package com.selvifen.lfy.activity;

import android.content.DialogInterface;
import android.util.Log;

class AboutDownloadListener implements DialogInterface.OnClickListener {
    final AboutActivity activity;

    AboutDownloadListener(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        Log.i(AboutActivity.TAG, "<showUpdataDialog> -- 下载apk");
        this.activity.downloadUpdate();
    }
}
