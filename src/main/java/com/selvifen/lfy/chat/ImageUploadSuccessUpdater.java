/*
 * Runs after ImageUploadCallback reports success or failure. For IMAGE messages it hides the
 * progress bar and text first. For every type it then calls notifyDataSetChanged, so the row
 * redraws with the message's current state.
 */
package com.selvifen.lfy.chat;

import android.view.View;

import com.hyphenate.chat.EMMessage;

class ImageUploadSuccessUpdater implements Runnable {
    final ImageUploadCallback task;

    ImageUploadSuccessUpdater(ImageUploadCallback task) {
        this.task = task;
    }

    public void run() {
        if (this.task.message.getType() == EMMessage.Type.IMAGE) {
            this.task.holder.progressBar.setVisibility(View.GONE);
            this.task.holder.progressText.setVisibility(View.GONE);
        }

        this.task.adapter.notifyDataSetChanged();
    }
}
