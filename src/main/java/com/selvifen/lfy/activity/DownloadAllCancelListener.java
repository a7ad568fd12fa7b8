/*
 * Negative-button handler of the download-all confirmation dialog. It only dismisses the dialog
 * and leaves the activity's batch state untouched.
 */
package com.selvifen.lfy.activity;

import android.content.DialogInterface;

class DownloadAllCancelListener implements DialogInterface.OnClickListener {
    final SceneListDownloadAllClickListener parent;

    DownloadAllCancelListener(SceneListDownloadAllClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
