/*
 * Unpacks the bundled cl.zip into DownloadManager.TRANSLATE_PATH, and skips this when a 200 entry
 * already exists there.
 */
package com.selvifen.lfy.activity;

import com.selvifen.lfy.download.DownloadManager;
import com.selvifen.lfy.utils.UnzipFromDir;

import java.io.File;
import java.io.IOException;

class UnzipAssetsTask implements Runnable {
    final MainActivity activity;

    UnzipAssetsTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void run() {
        // An existing 200 path under the target folder counts as a finished extraction, so later
        // runs do nothing.
        if (!new File(DownloadManager.TRANSLATE_PATH + "/200").exists()) {
            try {
                UnzipFromDir.unZip(this.activity, "cl.zip", DownloadManager.TRANSLATE_PATH, true, true);
            } catch (IOException exception) {
                // An IOException is only printed and not reported to the user.
                exception.printStackTrace();
            }
        }
    }
}
