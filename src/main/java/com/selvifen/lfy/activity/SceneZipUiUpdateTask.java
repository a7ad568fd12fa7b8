/*
 * Runs after every batch unzip attempt, whether it succeeded or not, so the batch always moves on.
 * It shares downloadIndex and downloadingAll with the activity.
 */
package com.selvifen.lfy.activity;

import android.content.Intent;
import android.widget.Toast;

import com.selvifen.lfy.R;

/**
 * On the UI thread, marks an unzipped scene as downloaded, announces it, and advances the batch index.
 */
class SceneZipUiUpdateTask implements Runnable {
    final SceneZipUnzipTask task;
    SceneZipUiUpdateTask(SceneZipUnzipTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Only a scene whose unzip completed is marked and announced; a failed one is skipped
        // without a message.
        if (this.task.unzipped) {
            this.task.task.activity.sceneDao.markDownloaded(this.task.task.sceneId, this.task.task.sceneTime);
            Toast.makeText(this.task.task.activity, this.task.task.sceneName + this.task.task.activity.getString(R.string.downLoad_and_uncompress_ok), Toast.LENGTH_SHORT).show();
            // 发送更新广播
            this.task.task.activity.sendBroadcast(new Intent("com.lfy.update"));
        }
        // 下载下一个
        this.task.task.activity.downloadIndex++;
        // The index is compared with the size of sceneList. With 3 rows, finishing index 2 makes
        // it 3 and ends the batch, and clearing downloadingAll lets download-all start again.
        // Otherwise downloadCurrent fetches the next row.
        if (this.task.task.activity.downloadIndex >= this.task.task.activity.sceneList.size()) {
            // 全部下载完毕
            Toast.makeText(this.task.task.activity, this.task.task.activity.getString(R.string.downLoad_all_scene_ok), Toast.LENGTH_SHORT).show();
            this.task.task.activity.downloadingAll = false;
        } else {
            // 下载下一个
            this.task.task.activity.downloadCurrent();
        }
    }
}
