/*
 * Timer task that, on each tick, posts a SendProgressUpdater2 built from itself to the chat
 * activity's UI thread. It keeps the adapter, row holder, message and timer for that runnable to
 * read.
 */
package com.selvifen.lfy.chat;

import com.hyphenate.chat.EMMessage;

import java.util.Timer;
import java.util.TimerTask;

class VideoProgressTimerTask extends TimerTask {
    final ChatAdapter chatAdapter;
    final ChatAdapter.ViewHolder holder;

    VideoProgressTimerTask(ChatAdapter adapter, ChatAdapter.ViewHolder viewHolder, EMMessage msg, Timer t) {
        this.chatAdapter = adapter;
        this.holder = viewHolder;
        this.message = msg;
        this.timer = t;
    }

    final EMMessage message;
    final Timer timer;

    public void run() {
        chatAdapter.activity.runOnUiThread(new SendProgressUpdater2(this));
    }
}
