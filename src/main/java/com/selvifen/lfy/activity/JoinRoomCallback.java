/*
 * Receives the result of an asynchronous chat room join. On success the value is cast to a room
 * and RoomJoinedUiTask is posted to the UI thread. On failure the error code is logged,
 * RoomJoinFailedUiTask is posted to dismiss the progress dialog, and the activity is finished.
 */
package com.selvifen.lfy.activity;

import android.app.ProgressDialog;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.util.EMLog;

class JoinRoomCallback implements EMValueCallBack {
    final ChatActivity chatActivity;
    final ProgressDialog progressDialog;

    JoinRoomCallback(ChatActivity chatActivity, ProgressDialog progressDialog) {
        this.chatActivity = chatActivity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(Object value) {
        onRoomJoined((EMChatRoom) value);
    }

    public void onRoomJoined(EMChatRoom room) {
        this.chatActivity.runOnUiThread(new RoomJoinedUiTask(this));
    }

    @Override
    public void onError(int error, String errorMsg) {
        EMLog.d("ChatActivity", "join room failure : " + error);
        this.chatActivity.runOnUiThread(new RoomJoinFailedUiTask(this));
        this.chatActivity.finish();
    }
}
