/*
 * Final UI-thread step of a single scene download: it records the scene id and time as downloaded
 * in sceneDao, shows a success toast and sends the com.lfy.update broadcast. Marking comes first,
 * so any code that re-reads the database on that broadcast sees the new state.
 */
package com.selvifen.lfy.activity;

import android.content.Intent;
import android.widget.Toast;

import com.selvifen.lfy.R;

class SceneUnzipUiUpdateTask implements Runnable {
    final SceneUnzipTask task;
    SceneUnzipUiUpdateTask(SceneUnzipTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.task.activity.sceneDao.markDownloaded(this.task.task.sceneId, this.task.task.sceneTime);
        Toast.makeText(this.task.task.activity, this.task.task.activity.getString(R.string.downLoad_and_uncompress_ok), Toast.LENGTH_SHORT).show();
        // 发送更新广播
        this.task.task.activity.sendBroadcast(new Intent("com.lfy.update"));
    }
}
