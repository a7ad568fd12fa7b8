/*
 * Runnable that VersionCheckListener2 posts to the UI thread; it asks MainActivity to show its
 * update dialog.
 */
package com.selvifen.lfy.activity;

class VersionCheckUiUpdater implements Runnable {
    final VersionCheckListener2 listener;

    VersionCheckUiUpdater(VersionCheckListener2 versionCheckListener2) {
        this.listener = versionCheckListener2;
    }

    public void run() {

        // 检查新版本，并提示是否更新
        this.listener.activity.showUpdateDialog();
    }
}
