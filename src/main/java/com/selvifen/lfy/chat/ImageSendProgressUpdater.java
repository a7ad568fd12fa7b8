/*
 * Writes the progress value captured at callback time into the row's percentage text, so 42 is
 * shown as "42%".
 */
package com.selvifen.lfy.chat;

class ImageSendProgressUpdater implements Runnable {
    final ImageSendCallbackUi task;
    final int progress;

    ImageSendProgressUpdater(ImageSendCallbackUi task, int progress) {
        this.task = task;
        this.progress = progress;
    }

    public void run() {
        this.task.holder.progressText.setText(this.progress + "%");
    }
}
