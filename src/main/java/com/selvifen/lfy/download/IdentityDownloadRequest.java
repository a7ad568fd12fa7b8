/*
 * Download request whose a() override first passes Accept-Encoding: identity, the HTTP value that
 * asks for an uncompressed body, to a(String, String), then calls the superclass a().
 */
package com.selvifen.lfy.download;

class IdentityDownloadRequest  extends com.duowan.mobile.netroid.b.a {


    final DownloadQueue owner;
    IdentityDownloadRequest(DownloadQueue owner, String downloadUrl, String localFilePath) {
        super(downloadUrl, localFilePath);
        this.owner = owner;
    }

    @Override
    public void a() {
        a("Accept-Encoding", "identity");
        super.a();
    }
}
