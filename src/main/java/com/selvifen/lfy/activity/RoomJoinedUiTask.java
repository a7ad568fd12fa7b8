/*
 * Completes a successful room join on the UI thread. It dismisses the progress dialog, fetches the
 * room from the chatroom manager into the activity's chatRoom field, and titles the screen with
 * the room's name. If the manager returns no room, the id in toChatUsername is shown and logged
 * instead. The conversation and then the message list are initialised.
 */
package com.selvifen.lfy.activity;

import android.widget.TextView;

import com.selvifen.lfy.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.EMLog;

class RoomJoinedUiTask implements Runnable {
    final JoinRoomCallback callback;

    RoomJoinedUiTask(JoinRoomCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.progressDialog.dismiss();
        this.callback.chatActivity.chatRoom = EMClient.getInstance().chatroomManager().getChatRoom(this.callback.chatActivity.toChatUsername);
        if (this.callback.chatActivity.chatRoom != null) {
            ((TextView) this.callback.chatActivity.findViewById(R.id.name)).setText(this.callback.chatActivity.chatRoom.getName());
        } else {
            ((TextView) this.callback.chatActivity.findViewById(R.id.name)).setText(this.callback.chatActivity.toChatUsername);
        }
        EMLog.d("ChatActivity", "join room success : " + (this.callback.chatActivity.chatRoom != null
                ? this.callback.chatActivity.chatRoom.getName() : this.callback.chatActivity.toChatUsername));
        this.callback.chatActivity.initConversation();
        this.callback.chatActivity.initMessageList();
    }
}
