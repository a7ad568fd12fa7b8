/*
 * Handler that applies chat list updates by message code. 0 reloads every message of the adapter's
 * conversation, marks them read and refreshes the list. 1 scrolls to the last message, and 2
 * scrolls to the position in arg1. Scrolling happens only when the adapter's activity is a
 * ChatActivity; other codes are ignored.
 */
package com.selvifen.lfy.chat;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ListView;

import com.selvifen.lfy.activity.ChatActivity;
import com.hyphenate.chat.EMMessage;

import java.util.List;

class MessageHandler extends Handler {
    final ChatAdapter chatAdapter;

    MessageHandler(ChatAdapter adapter) {
        chatAdapter = adapter;
    }

    private void loadMessages() {
        List<EMMessage> currentMessages = chatAdapter.conversation.getAllMessages();
        // The whole array is replaced by a new one holding the conversation's messages at this
        // moment.
        chatAdapter.messages = currentMessages.toArray(new EMMessage[currentMessages.size()]);
        Log.i("chat_debug", currentMessages.size() + "");
        chatAdapter.conversation.markAllMessagesAsRead();
        chatAdapter.notifyDataSetChanged();
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                loadMessages();
                break;
            case 1:
                if (chatAdapter.activity instanceof ChatActivity) {
                    ListView listView = ((ChatActivity) chatAdapter.activity).getMessageListView();
                    // An empty array is skipped because its last index would be -1.
                    if (chatAdapter.messages.length > 0)
                        listView.setSelection(chatAdapter.messages.length - 1);
                }
                break;
            case 2:
                int position = msg.arg1;
                if (chatAdapter.activity instanceof ChatActivity)
                    ((ChatActivity) chatAdapter.activity).getMessageListView().setSelection(position);
                break;
        }
    }
}
