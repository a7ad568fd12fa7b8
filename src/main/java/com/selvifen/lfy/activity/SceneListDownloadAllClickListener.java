/*
 * Opens a confirmation dialog when the download-all control is clicked. Yes goes to
 * DownloadAllConfirmListener, which starts the batch unless one is already running. No goes to
 * DownloadAllCancelListener, which only dismisses the dialog. Both receive this listener and reach
 * the activity through its activity field.
 */
package com.selvifen.lfy.activity;

import android.view.View;

import com.selvifen.lfy.R;
import com.selvifen.lfy.widget.ConfirmDialog;

class SceneListDownloadAllClickListener implements View.OnClickListener {
    final SceneListActivity activity;

    SceneListDownloadAllClickListener(SceneListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // when click，show a confirm dialog.
        new ConfirmDialog.Builder(this.activity).setTitle(this.activity.getString(R.string.downloadALL_title))
                .setPositiveButton(this.activity.getString(R.string.yes), new DownloadAllConfirmListener(this))
                .setNegativeButton(this.activity.getString(R.string.no), new DownloadAllCancelListener(this)).create().show();
    }
}
