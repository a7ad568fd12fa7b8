/*
 * Starts file downloads into folders under the external storage root and passes each request to
 * one static DownloadQueue. The constructor builds that queue from a request queue made by
 * RequestQueueFactory and makes sure the folders exist. getInstance or the constructor must
 * therefore run before the static download method, which otherwise uses a null queue. Each
 * download call checks for an SD card, creates any missing folders and removes a leftover
 * translate.zip.
 */
package com.selvifen.lfy.download;

import android.os.Environment;
import android.widget.Toast;

import com.selvifen.lfy.LfyApplication;
import com.selvifen.lfy.network.RequestQueueFactory;
import com.selvifen.lfy.utils.FileUtil;
import com.duowan.mobile.netroid.d.f;
import com.duowan.mobile.netroid.o;
import com.duowan.mobile.netroid.u_2;

import java.io.File;

public class DownloadManager {

    public final static String ROOT_PATH = Environment.getExternalStorageDirectory() + "/lfy/";
    public final static String TRANSLATE_PATH = Environment.getExternalStorageDirectory() + "/lfy/translate/";
    /**
     * Not final; ensureDirectories deletes the file at this path whenever one exists there.
     */
    public static String translateZipPath = ROOT_PATH + "translate.zip";


    public static final int TYPE_DOWNLOAD = 0;

    private static String baseUrl = "";

    private static String zipUrl = baseUrl + "http://203.0.113.10:8080/lfy-api/images/zip/1.zip";

    private static f queue;

    private static DownloadManager instance = null;

    public static DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public DownloadManager() {
        init();
    }

    private void init() {
        u_2 requestQueue = RequestQueueFactory.createRequestQueue(LfyApplication.getInstance()
                .getApplicationContext(), null);
        // 1 is passed as threadPoolSize; each new DownloadManager replaces this static queue.
        queue = new DownloadQueue(this, requestQueue, 1);
        ensureDirectories();
    }

    private static void ensureDirectories() {
        // mkdir makes only the last folder in a path, so ROOT_PATH is made before TRANSLATE_PATH
        // inside it; the results of mkdir and delete are ignored.
        File sdpath = new File(ROOT_PATH);
        if (!sdpath.exists()) {
            sdpath.mkdir();
        }
        File translatePath = new File(TRANSLATE_PATH);
        if (!translatePath.exists()) {
            translatePath.mkdir();
        }

        if (new File(translateZipPath).exists()) {
            new File(translateZipPath).delete();
        }
    }

    /**
     *
     * 文件下载方法，通过不同的Type设置不同的相应参数
     * @param type                    下载文件类型，目前只有TYPE_DOWNLOAD一种类型，通过其类型表示
     * @param url                      下载地址为完整路径，不需要重写
     * @param path                     存放路径为完整路径
     * @param callback               回调接口
     * @return                         下载控制器，SD卡不可用时为 null
     */
    public static f.a download(int type, String url, String path,
                                  o<Void> callback) {
        f.a result = null;
        // The SD check shows a toast when it fails; a type other than TYPE_DOWNLOAD skips the
        // switch and returns null as well.
        if (!FileUtil.hasSDCard()) {
            Toast.makeText(LfyApplication.getInstance().getApplicationContext(),
                    "SD卡无法使用", Toast.LENGTH_SHORT).show();
        } else {
            ensureDirectories();
            switch (type) {
                case TYPE_DOWNLOAD:
                    result = queue.a(url, path, callback);
                    break;
            }
        }
        return result;
    }


    public void cancelAll() {
        // Works on the static queue, the same one the static download method uses.
        queue.a();
    }

}
