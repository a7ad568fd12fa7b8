/*
 * Builds the notification ticker text and the tap Intent for an incoming chat message; the other
 * three b.a methods return null or 0. The ticker is the message digest with text emoticon tags
 * masked. It is prefixed with the sender's robot nickname when the robot map knows the sender, and
 * with the sender id otherwise. The Intent opens ChatActivity carrying the sender or group id and
 * a numeric chatType.
 */
package com.selvifen.lfy;

import android.content.Intent;
import android.text.TextUtils;

import com.selvifen.lfy.activity.ChatActivity;
import com.selvifen.lfy.domain.RobotUser;
import com.selvifen.lfy.utils.CommonUtils;
import com.easemob.applib.a.a;
import com.easemob.applib.model.b;
import com.hyphenate.chat.EMMessage;

import java.util.Map;

class ChatNotificationProvider implements b.a {
    final UserManager userManager;

    ChatNotificationProvider(UserManager userManager1) {
        userManager = userManager1;
    }

    @Override
    public String a(EMMessage message) {
        return null;
    }

    @Override
    public int b(EMMessage message) {
        return 0;
    }

    @Override
    /**
     * 聊天消息来时，通知栏的带的内容
     */
    public String c(EMMessage message) {
        String ticker = CommonUtils.getMessageDigest(message, userManager.b);
        // Only text messages are masked. Any bracketed tag of two or three characters is replaced,
        // so "hi [abc]" becomes "hi [表情]", while "[a]" or "[abcd]" stays as it is.
        if (message.getType() == EMMessage.Type.TXT) {
            ticker = ticker.replaceAll("\\[.{2,3}\\]", "[表情]");
        }
        //获取所有聊天界面机器人id集合
        Map<String, RobotUser> robotMap = ((UserManager) a.o()).getRobotsMap();
        String header;
        //如果是机器人，返回机器人昵称，否则返回username
        if (robotMap != null && robotMap.containsKey(message.getFrom())) {
            header = robotMap.get(message.getFrom()).getNick();
            if (!TextUtils.isEmpty(header)) {
                ticker = header + ": " + ticker;
            } else {
                ticker = message.getFrom() + ": " + ticker;
            }
        } else {
            ticker = message.getFrom() + ": " + ticker;
        }
        return ticker;
    }

    @Override
    public String a(EMMessage message, int fromUsersNum, int messageNum) {
        return null;
    }

    @Override
    /**
     * 点击bar时候启动的的intent
     */
    public Intent d(EMMessage message) {
        //在这个地方来告诉系统点击通知栏的动作，及所传的参数
        Intent intent = new Intent(userManager.b, ChatActivity.class);

        EMMessage.ChatType chatType = message.getChatType();
        // chatType extra: 1 for single chat with userId set to the sender. Every other chat type
        // puts the target id as groupId, with 2 for GroupChat and 3 for anything else.
        if (chatType == EMMessage.ChatType.Chat) { // 单聊信息
            intent.putExtra("userId", message.getFrom());
            intent.putExtra("chatType", 1);
        } else { // 群聊信息
            // message.getTo()为群聊id
            intent.putExtra("groupId", message.getTo());

            if (chatType == EMMessage.ChatType.GroupChat) {
                intent.putExtra("chatType", 2);
            } else {
                intent.putExtra("chatType", 3);
            }

        }
        return intent;
    }
}
