/*
 * Opens a chat for the tapped conversation row, or shows a short notice instead when the row's
 * user name matches the logged-in user. The conversation type decides which extras ChatActivity
 * receives.
 */
package com.selvifen.lfy.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.selvifen.lfy.LfyApplication;
import com.hyphenate.chat.EMConversation;

class ConversationItemClickListener implements AdapterView.OnItemClickListener {
    final ChatAllHistoryActivity activity;
    /**
     * Notice text shown when users tap their own conversation; supplied by the activity.
     */
    final String sameUserMessage;

    ConversationItemClickListener(ChatAllHistoryActivity chatAllHistoryActivity, String msg) {
        activity = chatAllHistoryActivity;
        sameUserMessage = msg;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 进入聊天页面
        EMConversation conversation = activity.conversationAdapter.getItem(position);
        // For groups and chat rooms this name is the group id, and it is passed on as such below.
        String username = conversation.getUserName();
        if (username.equals(LfyApplication.getInstance().getUsername()))
            Toast.makeText(activity.activityContext, sameUserMessage, Toast.LENGTH_SHORT).show();
        else {
            // 进入聊天页面
            Intent intent = new Intent(activity.activityContext, ChatActivity.class);
            // A chat room sends chatType 3 and a group sends chatType 2, both with the name as
            // groupId. A one-to-one chat sends only userId, with no chatType extra.
            if (conversation.isGroup()) {
                if (conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
                    // it is chat room
                    intent.putExtra("chatType", 3);
                    intent.putExtra("groupId", username);
                } else {
                    intent.putExtra("chatType", 2);
                    intent.putExtra("groupId", username);
                }

            } else {
                intent.putExtra("userId", username);
            }
            activity.startActivity(intent);
        }
    }
}
