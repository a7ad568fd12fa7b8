/*
 * Refreshes a chat row after a file or video message has finished sending. It reads the message's
 * status, hides the percentage text for videos, shows a toast on failure, and then asks the
 * adapter to redraw. It touches views of the given ViewHolder, so it must run on the UI thread.
 */
package com.selvifen.lfy.chat;

import android.view.View;
import android.widget.Toast;

import com.selvifen.lfy.R;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.EMLog;

class FileSendStatusUpdater implements Runnable {
    final EMMessage message;
    final ChatAdapter.ViewHolder holder;
    final ChatAdapter adapter;

    FileSendStatusUpdater(ChatAdapter adapter, EMMessage message, ChatAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
    }

    public void run() {
        // Only video rows lose their progress text here; for other types the text is left as it
        // was.
        if (this.message.getType() == EMMessage.Type.VIDEO) {
            this.holder.progressText.setVisibility(View.GONE);
        }

        EMLog.d("msg", "message status : " + this.message.status());
        // SUCCESS needs no extra step because the redraw at the end covers it; INPROGRESS or any
        // other status also falls through to that redraw without a toast.
        if (this.message.status() == EMMessage.Status.SUCCESS) {
            ;
        } else if (this.message.status() == EMMessage.Status.FAIL) {
            // The toast is send_fail followed by a second string chosen by the error code: 500
            // picks error_send_invalid_content, 602 picks error_send_not_in_the_group, and any
            // other code picks connect_failuer_toast.
            if (this.message.getError() == 500) {
                Toast.makeText(this.adapter.activity, this.adapter.activity.getString(R.string.send_fail) + this.adapter.activity.getString(R.string.error_send_invalid_content), Toast.LENGTH_SHORT).show();
            } else if (this.message.getError() == 602) {
                Toast.makeText(this.adapter.activity, this.adapter.activity.getString(R.string.send_fail) + this.adapter.activity.getString(R.string.error_send_not_in_the_group), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this.adapter.activity, this.adapter.activity.getString(R.string.send_fail) + this.adapter.activity.getString(R.string.connect_failuer_toast), Toast.LENGTH_SHORT).show();
            }
        }

        // Runs for every status, so the row picks up the message's new state.
        this.adapter.notifyDataSetChanged();
    }
}
