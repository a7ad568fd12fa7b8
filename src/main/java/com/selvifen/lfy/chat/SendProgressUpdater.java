/*
 * Runs on the UI thread for each tick of an ImageProgressTimerTask and writes the message's
 * progress, such as "40%", to the holder. On SUCCESS it hides the progress views. On FAIL it also
 * shows the status view and a failure toast. Both outcomes cancel the timer so the ticks stop.
 */
package com.selvifen.lfy.chat;

import android.view.View;
import android.widget.Toast;

import com.selvifen.lfy.R;
import com.hyphenate.chat.EMMessage;

class SendProgressUpdater implements Runnable {
    final ImageProgressTimerTask task;

    SendProgressUpdater(ImageProgressTimerTask t) {
        task = t;
    }

    public void run() {
        task.holder.progressBar.setVisibility(View.VISIBLE);
        task.holder.percentageView.setVisibility(View.VISIBLE);
        task.holder.percentageView.setText(task.message.progress() + "%");
        if (task.message.status() == EMMessage.Status.SUCCESS) {
            task.holder.progressBar.setVisibility(View.GONE);
            task.holder.percentageView.setVisibility(View.GONE);
            task.timer.cancel();
        } else if (task.message.status() == EMMessage.Status.FAIL) {
            task.holder.progressBar.setVisibility(View.GONE);
            task.holder.percentageView.setVisibility(View.GONE);
            task.holder.statusView.setVisibility(View.VISIBLE);
            Toast.makeText(task.chatAdapter.activity, task.chatAdapter.activity.getString(R.string.send_fail) + task.chatAdapter.activity.getString(R.string.connect_failuer_toast), Toast.LENGTH_SHORT).show();
            task.timer.cancel();
        }
    }
}
