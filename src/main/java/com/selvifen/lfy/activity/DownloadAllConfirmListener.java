/*
 * Positive-button handler of the download-all confirmation dialog.
 */
package com.selvifen.lfy.activity;

import android.content.DialogInterface;

class DownloadAllConfirmListener implements DialogInterface.OnClickListener {
    final SceneListDownloadAllClickListener parent;

    DownloadAllConfirmListener(SceneListDownloadAllClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // downloadingAll keeps a second batch from starting while one is running. The dialog is
        // dismissed either way.
        if (!this.parent.activity.downloadingAll) {
            // 全部下载
            this.parent.activity.downloadAll();
        }
        dialog.dismiss();
    }
}
