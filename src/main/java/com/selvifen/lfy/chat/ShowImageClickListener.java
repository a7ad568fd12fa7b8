/*
 * Click on an image row that opens ShowBigImage. When the local path exists, it passes a file Uri
 * under "uri"; otherwise it passes the body's secret and the remote path. Before starting the
 * activity, it acks a received one-to-one message as read.
 */
package com.selvifen.lfy.chat;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.selvifen.lfy.activity.ShowBigImage;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.EMLog;

import java.io.File;

class ShowImageClickListener implements View.OnClickListener {
    final String path;
    final EMMessage message;
    final String remotePath;
    final ChatAdapter adapter;

    ShowImageClickListener(ChatAdapter adapter, String path, EMMessage message, String remotePath) {
        this.adapter = adapter;
        this.path = path;
        this.message = message;
        this.remotePath = remotePath;
    }

    public void onClick(View view) {
        EMLog.d("msg", "image view on click");
        Intent intent = new Intent(this.adapter.activity, ShowBigImage.class);
        File file = new File(this.path);
        // The local file is used whenever it is present; only when it is missing are secret and
        // remotepath sent, which requires the body to be an EMImageMessageBody or the cast throws.
        if (file.exists()) {
            intent.putExtra("uri", Uri.fromFile(file));
            EMLog.d("msg", "here need to check why download everytime");
        } else {
            intent.putExtra("secret", ((EMImageMessageBody) this.message.getBody()).getSecret());
            intent.putExtra("remotepath", this.remotePath);
        }

        // Acks only received, unacked single-chat messages. setAcked follows a successful
        // ackMessageRead, and any Exception is printed while the flow continues.
        if (this.message != null && this.message.direct() == EMMessage.Direct.RECEIVE && !this.message.isAcked() && this.message.getChatType() != EMMessage.ChatType.GroupChat && this.message.getChatType() != EMMessage.ChatType.ChatRoom) {
            try {
                EMClient.getInstance().chatManager().ackMessageRead(this.message.getFrom(), this.message.getMsgId());
                this.message.setAcked(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The activity is started after the ack attempt, so a failed ack does not stop the image
        // from opening.
        this.adapter.activity.startActivity(intent);
    }
}
