/*
 * Download callback for one scene of a download-all batch. Unlike SceneDownloadCallback it has no
 * row view, ignores progress reports and carries the scene name for the final toast. Completion
 * starts SceneZipUnzipTask on a new thread, which unzips the file and then moves the batch on.
 */
package com.selvifen.lfy.activity;

import com.duowan.mobile.netroid.o;

/**
 * 下载的回调函数
 */
class SceneZipDownloadCallback extends o<Void> {
    final SceneListActivity activity;
    final String zipPath;
    final String url;
    final String sceneId;
    final String sceneTime;
    final String sceneName;

    SceneZipDownloadCallback(SceneListActivity activity, String zipPath, String url, String sceneId, String sceneTime, String sceneName) {
        super();
        this.activity = activity;
        this.zipPath = zipPath;
        this.url = url;
        this.sceneId = sceneId;
        this.sceneTime = sceneTime;
        this.sceneName = sceneName;
    }

    @Override
    public void a(Void response) {
        // 在子线程中解压缩，避免ui停顿
        new Thread(new SceneZipUnzipTask(this)).start();
    }

    @Override
    public void a(long fileSize, long downloadedSize) {
    }
}
