/*
 * Background task that asks the chat SDK to leave the activity's room. It then posts the success
 * runnable to the UI thread, or the failure runnable together with the caught exception.
 */
package com.selvifen.lfy.activity;

import com.hyphenate.chat.EMClient;

class LeaveChatRoomRunnable implements Runnable {

    final ChatRoomDetailsActivity activity;

    LeaveChatRoomRunnable(ChatRoomDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            EMClient.getInstance().chatroomManager().leaveChatRoom(activity.roomId);
            activity.runOnUiThread(new LeaveChatRoomSuccessRunnable(this));
        } catch (Exception e) {
            activity.runOnUiThread(new LeaveChatRoomFailRunnable(this,e));
        }
    }
}
