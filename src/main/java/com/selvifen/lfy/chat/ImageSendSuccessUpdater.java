/*
 * After a successful image send, hides the holder's progress bar and percentage text. It leaves
 * the fail icon as it is and does not ask the adapter to redraw.
 */
package com.selvifen.lfy.chat;

import android.view.View;

class ImageSendSuccessUpdater implements Runnable {
    final ImageSendCallbackUi task;

    ImageSendSuccessUpdater(ImageSendCallbackUi task) {
        this.task = task;
    }

    public void run() {
        this.task.holder.progressBar.setVisibility(View.GONE);
        this.task.holder.progressText.setVisibility(View.GONE);
    }
}
