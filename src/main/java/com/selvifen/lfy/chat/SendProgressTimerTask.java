/*
 * TimerTask that, on each tick of the given Timer, posts a SendProgressUiUpdater to the activity's
 * UI thread. That updater cancels this same Timer once the message reaches SUCCESS or FAIL, which
 * ends the ticks.
 */
package com.selvifen.lfy.chat;

import com.hyphenate.chat.EMMessage;

import java.util.Timer;
import java.util.TimerTask;

class SendProgressTimerTask extends TimerTask {
    final EMMessage message;
    final Timer timer;
    final ChatAdapter.ViewHolder holder;
    final ChatAdapter adapter;

    SendProgressTimerTask(ChatAdapter adapter, ChatAdapter.ViewHolder holder, EMMessage message, Timer timer) {
        super();
        this.adapter = adapter;
        this.holder = holder;
        this.message = message;
        this.timer = timer;
    }

    /**
     * run executes on the Timer's own thread, so the view work is posted rather than done here.
     */
    public void run() {
        this.adapter.activity.runOnUiThread(new SendProgressUiUpdater(this));
    }
}
