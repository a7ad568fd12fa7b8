/*
 * Per-tick UI step for SendProgressTimerTask. It shows the progress bar and text with the
 * message's current progress, then, if the send has ended, hides them again and cancels the timer.
 * A failure also shows the fail icon and toasts send_fail plus connect_failuer_toast.
 */
package com.selvifen.lfy.chat;

import android.view.View;
import android.widget.Toast;

import com.selvifen.lfy.R;
import com.hyphenate.chat.EMMessage;

class SendProgressUiUpdater implements Runnable {
    final SendProgressTimerTask task;

    SendProgressUiUpdater(SendProgressTimerTask task) {
        this.task = task;
    }

    public void run() {
        // The views are made visible on every tick and hidden in the same pass only when the
        // status has ended, so an in-progress message at 37 keeps showing "37%".
        this.task.holder.progressBar.setVisibility(View.VISIBLE);
        this.task.holder.progressText.setVisibility(View.VISIBLE);
        this.task.holder.progressText.setText(this.task.message.progress() + "%");
        if (this.task.message.status() == EMMessage.Status.SUCCESS) {
            // INVISIBLE keeps the views' space in the layout, unlike the GONE used by
            // SendProgressUpdater2.
            this.task.holder.progressBar.setVisibility(View.INVISIBLE);
            this.task.holder.progressText.setVisibility(View.INVISIBLE);
            // Cancelling stops further ticks; a run already posted to the UI thread before the
            // cancel still executes these steps.
            this.task.timer.cancel();
        } else if (this.task.message.status() == EMMessage.Status.FAIL) {
            this.task.holder.progressBar.setVisibility(View.INVISIBLE);
            this.task.holder.progressText.setVisibility(View.INVISIBLE);
            this.task.holder.failIcon.setVisibility(View.VISIBLE);
            Toast.makeText(this.task.adapter.activity, this.task.adapter.activity.getString(R.string.send_fail) + this.task.adapter.activity.getString(R.string.connect_failuer_toast), Toast.LENGTH_SHORT).show();
            this.task.timer.cancel();
        }

    }
}
