/*
 * Click on a video row that always passes the body's local path, secret and remote URL to
 * ShowVideoActivity, whether or not the local file exists. Before starting it, the listener acks a
 * received one-to-one message as read.
 */
package com.selvifen.lfy.chat;

import android.content.Intent;
import android.view.View;

import com.selvifen.lfy.activity.ShowVideoActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.util.EMLog;

class ShowVideoClickListener implements View.OnClickListener {
    final EMMessage message;
    final ChatAdapter adapter;

    ShowVideoClickListener(ChatAdapter adapter, EMMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    public void onClick(View view) {
        // The body is cast to EMVideoMessageBody, so a message of another type throws
        // ClassCastException here.
        EMVideoMessageBody body = (EMVideoMessageBody) this.message.getBody();
        EMLog.d("msg", "video view is on click");
        Intent intent = new Intent(this.adapter.activity, ShowVideoActivity.class);
        intent.putExtra("localpath", body.getLocalUrl());
        intent.putExtra("secret", body.getSecret());
        intent.putExtra("remotepath", body.getRemoteUrl());
        if (this.message != null && this.message.direct() == EMMessage.Direct.RECEIVE && !this.message.isAcked() && this.message.getChatType() != EMMessage.ChatType.GroupChat && this.message.getChatType() != EMMessage.ChatType.ChatRoom) {
            // Here the message is marked acked before the server call, so an exception from
            // ackMessageRead still leaves it acked and later clicks do not retry; the image and
            // file listeners mark it only after success.
            this.message.setAcked(true);

            try {
                EMClient.getInstance().chatManager().ackMessageRead(this.message.getFrom(), this.message.getMsgId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        this.adapter.activity.startActivity(intent);
    }
}
