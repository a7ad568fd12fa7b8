package com.selvifen.lfy.activity;

import android.util.Log;

import com.selvifen.lfy.download.DownloadManager;
import com.selvifen.lfy.utils.UnzipFromDir;

import java.io.File;

/**
 * Unpacks one batch-downloaded zip into TRANSLATE_PATH, deletes the archive, then hands off to the
 * UI thread.
 */
class SceneZipUnzipTask implements Runnable {
    final SceneZipDownloadCallback task;
    boolean unzipped;
    SceneZipUnzipTask(SceneZipDownloadCallback task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Any failure is only logged; the UI step still runs, so the batch keeps going, but marks
        // only an unzipped scene as downloaded.
        try {
            Log.d("debug" , "正在解压缩...");
            UnzipFromDir.unZip(this.task.activity, this.task.zipPath, DownloadManager.TRANSLATE_PATH, true);
            unzipped = true;
            Log.d("debug" , "解压缩文件完成! url=" + this.task.url);
            if (new File(this.task.zipPath).exists()) {
                new File(this.task.zipPath).delete();
            }
            Log.d("debug" , "删除源文件完成!");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("debug" , "发生错误 ：" + e.toString());
        }
        // The database and toasts must be touched on the UI thread, and the next download is
        // started from there.
        this.task.activity.runOnUiThread(new SceneZipUiUpdateTask(this));
    }
}
