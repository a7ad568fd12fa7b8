/*
 * Sets the row's percentage text to the value given to ImageUploadCallback.onProgress, which posts
 * this only for IMAGE messages; for example, 7 becomes "7%".
 */
package com.selvifen.lfy.chat;

class ImageUploadProgressUpdater implements Runnable {
    final int progress;
    final ImageUploadCallback task;

    ImageUploadProgressUpdater(ImageUploadCallback task, int progress) {
        this.task = task;
        this.progress = progress;
    }

    public void run() {
        this.task.holder.progressText.setText(this.progress + "%");
    }
}
