/*
 * Closes the chat screen when the chat room it shows goes away for this user. That happens when
 * the room is destroyed, or when the current user is kicked from it, in which case the room is
 * also left before finishing. Join and exit events are ignored.
 */
package com.selvifen.lfy.activity;

import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.chat.EMClient;

class ChatRoomListener implements EMChatRoomChangeListener {
    final ChatActivity chatActivity;

    ChatRoomListener(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void onChatRoomDestroyed(String roomId, String roomName) {
        if (roomId.equals(chatActivity.toChatUsername)) {
            chatActivity.finish();
        }
    }

    @Override
    public void onMemberJoined(String roomId, String participant) {
    }

    @Override
    public void onMemberExited(String roomId, String roomName, String participant) {
    }

    @Override
    public void onMemberKicked(String roomId, String roomName, String participant) {
        // Both checks are needed: a kick of another member, or a kick from a different room,
        // leaves the screen open.
        if ((roomId.equals(chatActivity.toChatUsername)) && (EMClient.getInstance().getCurrentUser().equals(participant))) {
            EMClient.getInstance().chatroomManager().leaveChatRoom(chatActivity.toChatUsername);
            chatActivity.finish();
        }
    }
}
