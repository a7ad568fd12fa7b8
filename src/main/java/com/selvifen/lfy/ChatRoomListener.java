/*
 * Turns chat-room events from the chat service into formatted text and broadcasts each one as the
 * "value" extra of a ROOM_ACTION intent through userManager.b. The constructor registers a
 * ValueReceiver for that same action, so every event raised here comes back through that receiver.
 */
package com.selvifen.lfy;

import android.content.Intent;
import android.content.IntentFilter;

import com.hyphenate.EMChatRoomChangeListener;

/**
 * Tells the user of the events of the chat rooms.
 */
class ChatRoomListener implements EMChatRoomChangeListener {
    static final String ROOM_ACTION = "com.selvifen.lfy.CHAT_ROOM_EVENT";
    final UserManager userManager;

    ChatRoomListener(UserManager userManager) {
        this.userManager = userManager;
        // The receiver is registered during construction, before the listener can be handed to the
        // chat service, so the first broadcast from show already has a receiver.
        userManager.b.registerReceiver(new ValueReceiver(this), new IntentFilter(ROOM_ACTION));
    }

    /**
     * Every event goes out through this one method, already formatted by the caller.
     */
    private void show(String value) {
        userManager.b.sendBroadcast(new Intent(ROOM_ACTION).putExtra("value", value));
    }

    @Override
    public void onChatRoomDestroyed(String roomId, String roomName) {
        show(userManager.b.getString(R.string.the_current_chat_room_destroyed, roomName));
    }

    @Override
    public void onMemberJoined(String roomId, String participant) {
        show(userManager.b.getString(R.string.chat_room_member_joined, participant));
    }

    @Override
    public void onMemberExited(String roomId, String roomName, String participant) {
        // The format string takes the participant first and the room name second; the room id is
        // not used.
        show(userManager.b.getString(R.string.chat_room_member_exited, participant, roomName));
    }

    @Override
    public void onMemberKicked(String roomId, String roomName, String participant) {
        show(userManager.b.getString(R.string.chat_room_member_kicked, participant, roomName));
    }
}
