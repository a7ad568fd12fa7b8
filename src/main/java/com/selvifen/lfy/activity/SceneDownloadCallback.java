/*
 * Tracks the download of one scene's offline zip for a single list row. Progress reports update
 * the row's progress text. Completion hands off to SceneUnzipTask on a new thread, which unzips
 * the file, deletes the zip and then marks the scene as downloaded. The fields carry the zip path,
 * source URL, scene id and time through that chain.
 */
package com.selvifen.lfy.activity;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.selvifen.lfy.R;
import com.duowan.mobile.netroid.o;

/**
 * 下载的回调函数
 */
class SceneDownloadCallback extends o<Void> {
    final SceneListActivity activity;
    final String zipPath;
    final String url;
    final String sceneId;
    final String sceneTime;
    final View progressView;

    SceneDownloadCallback(SceneListActivity activity, String zipPath, String url, String sceneId, String sceneTime, View progressView) {
        super();
        this.activity = activity;
        this.zipPath = zipPath;
        this.url = url;
        this.sceneId = sceneId;
        this.sceneTime = sceneTime;
        this.progressView = progressView;
    }

    @Override
    public void a(Void response) {
        // 在子线程中解压缩，避免ui停顿
        new Thread(new SceneUnzipTask(this)).start();
    }

    @Override
    public void a(long fileSize, long downloadedSize) {
        TextView progressText = (TextView) progressView.findViewById(R.id.jindu_id);
        // Equal sizes mean the file is complete, so the text switches to the uncompressing
        // message; this includes the case where both sizes are 0. Otherwise the ratio is computed
        // in float to avoid integer division: 512 of 2048 bytes gives 0.25 * 100 = 25%.
        if (fileSize == downloadedSize) {
            // 解压缩
            progressText.setText(this.activity.getString(R.string.uncompressing));
        } else {
            float downloaded = downloadedSize;
            float total = fileSize;
            int percent = (int) ((downloaded/total) * 100);
            progressText.setText(this.activity.getString(R.string.downing) + percent + "%");
        }
        Log.d("debug", "fileSize = " + fileSize + "  downloadedSize= " + downloadedSize);
    }
}
