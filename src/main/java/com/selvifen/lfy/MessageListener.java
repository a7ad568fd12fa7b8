/*
 * Receives message callbacks from the chat service. Each ordinary message in a batch is passed, in
 * list order, to userManager.s().a. Each command message is rebroadcast as a CMD_ACTION intent
 * carrying its action string under "cmd_value". The constructor registers a CmdReceiver for
 * CMD_ACTION, so those broadcasts come back through it. Read acks, delivery acks and message
 * changes are ignored.
 */
package com.selvifen.lfy;

import android.content.Intent;
import android.content.IntentFilter;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * Notifies each new chat message, and shows the text of each command message.
 */
class MessageListener implements EMMessageListener {
    static final String CMD_ACTION = "com.selvifen.lfy.CMD_MESSAGE";
    final UserManager userManager;

    MessageListener(UserManager userManager) {
        this.userManager = userManager;
        userManager.b.registerReceiver(new CmdReceiver(this), new IntentFilter(CMD_ACTION));
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            userManager.s().a(message);
        }
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            // One broadcast per command message, so a batch of three sends three intents. The body
            // is cast to a command body, so any other body type throws ClassCastException.
            userManager.b.sendBroadcast(new Intent(CMD_ACTION)
                    .putExtra("cmd_value", ((EMCmdMessageBody) message.getBody()).action()));
        }
    }

    @Override
    public void onMessageReadAckReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageDeliveryAckReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
    }
}
