/*
 * Click on a file row. If the local path exists, the file is opened through FileUtils.openFile;
 * otherwise ShowNormalFileActivity is started with the message body under "msgbody". In either
 * case, a received one-to-one message that is not yet acked is then acknowledged as read.
 */
package com.selvifen.lfy.chat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvifen.lfy.activity.ShowNormalFileActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.FileUtils;

import java.io.File;

class OpenFileClickListener implements View.OnClickListener {
    final EMMessage message;
    final EMNormalFileMessageBody body;
    final String path;
    final ChatAdapter adapter;

    OpenFileClickListener(ChatAdapter adapter, String path, EMNormalFileMessageBody body, EMMessage message) {
        this.adapter = adapter;
        this.path = path;
        this.body = body;
        this.message = message;
    }

    public void onClick(View view) {
        File file = new File(this.path);
        if (file != null && file.exists()) {
            // The adapter's context is cast to Activity, so it must be an Activity here or a
            // ClassCastException is thrown.
            FileUtils.openFile(file, (Activity) this.adapter.context);
        } else {
            this.adapter.context.startActivity((new Intent(this.adapter.context, ShowNormalFileActivity.class)).putExtra("msgbody", this.body));
        }

        // Read acks go only to incoming single-chat messages that are not yet acked; group,
        // chat-room and sent messages are skipped. setAcked(true) runs only after ackMessageRead
        // returns, so a HyphenateException leaves the message unacked and a later click tries
        // again.
        if (this.message.direct() == EMMessage.Direct.RECEIVE && !this.message.isAcked() && this.message.getChatType() != EMMessage.ChatType.GroupChat && this.message.getChatType() != EMMessage.ChatType.ChatRoom) {
            try {
                EMClient.getInstance().chatManager().ackMessageRead(this.message.getFrom(), this.message.getMsgId());
                this.message.setAcked(true);
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
        }

    }
}
