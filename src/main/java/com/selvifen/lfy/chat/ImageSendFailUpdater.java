/*
 * UI-thread step for a failed image send. It hides the progress bar and percentage text, shows the
 * fail icon on the same holder, and toasts send_fail joined with connect_failuer_toast. It reaches
 * the holder and adapter through the ImageSendCallbackUi it was built with.
 */
package com.selvifen.lfy.chat;

import android.view.View;
import android.widget.Toast;

import com.selvifen.lfy.R;

class ImageSendFailUpdater implements Runnable {
    final ImageSendCallbackUi task;

    ImageSendFailUpdater(ImageSendCallbackUi task) {
        this.task = task;
    }

    public void run() {
        this.task.holder.progressBar.setVisibility(View.GONE);
        this.task.holder.progressText.setVisibility(View.GONE);
        this.task.holder.failIcon.setVisibility(View.VISIBLE);
        // The toast text is the same for every failure, since the error code never reaches this
        // updater.
        Toast.makeText(this.task.adapter.activity, this.task.adapter.activity.getString(R.string.send_fail) + this.task.adapter.activity.getString(R.string.connect_failuer_toast), Toast.LENGTH_SHORT).show();
    }
}
