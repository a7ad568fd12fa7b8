/*
 * Background step after a single scene download. It unzips the file at the callback's zipPath into
 * TRANSLATE_PATH and deletes the zip if it still exists. It then posts SceneUnzipUiUpdateTask to
 * the UI thread, which does the database and toast work.
 */
package com.selvifen.lfy.activity;

import android.util.Log;

import com.selvifen.lfy.download.DownloadManager;
import com.selvifen.lfy.utils.UnzipFromDir;

import java.io.File;

class SceneUnzipTask implements Runnable {
    final SceneDownloadCallback task;
    SceneUnzipTask(SceneDownloadCallback task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Errors are logged, and the scene is then not marked as downloaded on the UI thread.
        try {
            Log.d("debug" , "正在解压缩...");
            UnzipFromDir.unZip(this.task.activity, this.task.zipPath, DownloadManager.TRANSLATE_PATH, true);
            Log.d("debug" , "解压缩文件完成! url=" + this.task.url);
            // The zip is deleted only after unZip returns without throwing, so a failed unzip
            // leaves the downloaded file on disk.
            if (new File(this.task.zipPath).exists()) {
                new File(this.task.zipPath).delete();
            }
            Log.d("debug" , "删除源文件完成!");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("debug" , "发生错误 ：" + e.toString());
            return;
        }
        this.task.activity.runOnUiThread(new SceneUnzipUiUpdateTask(this));
    }
}
