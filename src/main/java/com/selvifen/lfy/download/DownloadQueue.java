/*
 * Queue subclass whose a(String, String) builds an IdentityDownloadRequest for each URL and local
 * path, and which keeps a reference back to its DownloadManager.
 */
package com.selvifen.lfy.download;

import com.duowan.mobile.netroid.d.f;
import com.duowan.mobile.netroid.u_2;

class DownloadQueue extends f{

    final DownloadManager manager;

    DownloadQueue(DownloadManager manager, u_2 requestQueue, int threadPoolSize) {
        super(requestQueue, threadPoolSize);
        this.manager = manager;
    }


    @Override
    public com.duowan.mobile.netroid.b.a a(String downloadUrl, String localFilePath) {
        return new IdentityDownloadRequest(this, downloadUrl, localFilePath);
    }

}
