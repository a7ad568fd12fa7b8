/*
 * UI-thread step that works through the VideoProgressTimerTask it was built with, reading that
 * task's holder, message, timer and chatAdapter. Each run shows the percentage text with the
 * current progress. Once the status is SUCCESS or FAIL, it hides the progress views and cancels
 * the timer. FAIL also shows the fail icon and a send_fail plus connect_failuer_toast toast.
 */
package com.selvifen.lfy.chat;

import android.view.View;
import android.widget.Toast;

import com.selvifen.lfy.R;
import com.hyphenate.chat.EMMessage;

class SendProgressUpdater2 implements Runnable {
    /**
     * Despite its name, this field holds the timer task; the row's view holder is reached as
     * this.holder.holder.
     */
    final VideoProgressTimerTask holder;

    SendProgressUpdater2(VideoProgressTimerTask task) {
        this.holder = task;
    }

    public void run() {
        this.holder.holder.progressBar.setVisibility(View.VISIBLE);
        this.holder.holder.progressText.setVisibility(View.VISIBLE);
        this.holder.holder.progressText.setText(this.holder.message.progress() + "%");
        if (this.holder.message.status() == EMMessage.Status.SUCCESS) {
            // GONE removes the views from the layout so the row can shrink, unlike the INVISIBLE
            // used by SendProgressUiUpdater.
            this.holder.holder.progressBar.setVisibility(View.GONE);
            this.holder.holder.progressText.setVisibility(View.GONE);
            // Cancelling ends the ticks, so this pass is the last to touch the views unless a run
            // was already posted.
            this.holder.timer.cancel();
        } else if (this.holder.message.status() == EMMessage.Status.FAIL) {
            this.holder.holder.progressBar.setVisibility(View.GONE);
            this.holder.holder.progressText.setVisibility(View.GONE);
            this.holder.holder.failIcon.setVisibility(View.VISIBLE);
            Toast.makeText(this.holder.chatAdapter.activity, this.holder.chatAdapter.activity.getString(R.string.send_fail) + this.holder.chatAdapter.activity.getString(R.string.connect_failuer_toast), Toast.LENGTH_SHORT).show();
            this.holder.timer.cancel();
        }

    }
}
