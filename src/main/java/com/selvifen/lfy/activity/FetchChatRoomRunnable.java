/*
 * Background task that fetches the activity's chat room from the server. It then posts either
 * ChatRoomInfoRunnable with the result or FetchChatRoomFailRunnable to the UI thread, because
 * views may be touched only there.
 */
package com.selvifen.lfy.activity;

import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;

class FetchChatRoomRunnable implements Runnable {

    final ChatRoomDetailsActivity activity;

    FetchChatRoomRunnable(ChatRoomDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            EMChatRoom room = EMClient.getInstance().chatroomManager().fetchChatRoomFromServer(activity.roomId);
            activity.runOnUiThread(new ChatRoomInfoRunnable(this,room));
        } catch (Exception e) {
            activity.runOnUiThread(new FetchChatRoomFailRunnable(this));
        }
    }
}
