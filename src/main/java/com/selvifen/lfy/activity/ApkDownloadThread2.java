/*
 * Background thread that downloads the APK as Longfanyi.apk through FileUtil and hands the file to
 * MainActivity for installation. It reads pendingSender, which VersionCheckListener2 fills from
 * the version check data.
 */
package com.selvifen.lfy.activity;

import android.app.ProgressDialog;

import com.selvifen.lfy.utils.FileUtil;

import java.io.File;

class ApkDownloadThread2 extends Thread {
    final MainActivity activity;
    final ProgressDialog progressDialog;

    ApkDownloadThread2(MainActivity mainActivity, ProgressDialog progressDialog) {
        this.activity = mainActivity;
        this.progressDialog = progressDialog;
    }

    public void run() {
        try {
            File file = FileUtil.getFileFromServer(this.activity.activityContext, this.activity.pendingSender, this.progressDialog, "Longfanyi.apk");
            // Waits three seconds before installing, and the progress dialog stays up during that
            // pause.
            sleep(3000);
            this.activity.installApk(file);
            this.progressDialog.dismiss();
        } catch (Exception e) {
            // The dialog is dismissed on failure too, so it never stays on screen after an
            // exception.
            this.progressDialog.dismiss();
            e.printStackTrace();
        }
    }
}
