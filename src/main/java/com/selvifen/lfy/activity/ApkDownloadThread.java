/*
 * Downloads an update APK on a background thread and reports progress through the given dialog. It
 * then hands the file to the activity for installation and closes the dialog.
 */
package com.selvifen.lfy.activity;

import android.app.ProgressDialog;

import com.selvifen.lfy.utils.FileUtil;

import java.io.File;

class ApkDownloadThread extends Thread {
    final ProgressDialog dialog;
    final AboutActivity activity;

    ApkDownloadThread(AboutActivity aboutActivity, ProgressDialog progressDialog) {
        activity = aboutActivity;
        dialog = progressDialog;
    }

    @Override
    public void run() {
        try {
            //把版本更新的路径和对话框传入
            File file = FileUtil.getFileFromServer(activity.context, activity.pendingUrl, dialog, "Longfanyi.apk");
            // Waits three seconds after the download returns before installing.
            sleep(3000);
            //安装APK文件
            activity.installApk(file);
            //结束掉进度条对话框
            dialog.dismiss();
        } catch (Exception e) {
            // Any failure in the download, the wait or the install still closes the dialog.
            dialog.dismiss();
            e.printStackTrace();
        }
    }
}
