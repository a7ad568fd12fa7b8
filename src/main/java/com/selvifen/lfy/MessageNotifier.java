/*
 * Filters incoming messages before notification. Silent messages are dropped, as are senders or
 * groups listed on the model's no-notification lists. Every remaining message goes to the
 * inherited a(message, false) and then b(message).
 */
package com.selvifen.lfy;

import com.easemob.applib.model.b;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.EMLog;
import com.hyphenate.util.EasyUtils;

import java.util.List;

class MessageNotifier extends b {
    final UserManager userManager;

    MessageNotifier(UserManager userManager1) {
        userManager = userManager1;
    }

    @Override
    public synchronized void a(EMMessage message) {

        if (EMClient.getInstance().chatManager().isSlientMessage(message)) {
            return;
        }

        String username = null;
        List<String> noNotifcationList = null;
        //单聊
        if (message.getChatType() == EMMessage.ChatType.Chat) {
            username = message.getFrom();
            // Single chats are matched by sender id against m(), and any other chat type by target
            // id against n(). A null list blocks nothing.
            noNotifcationList = ((SettingsManager) userManager.c).m();
        } else {
            username = message.getTo();
            noNotifcationList = ((SettingsManager) userManager.c).n();
        }
        //判断某条消息的id是否在不提示的ids中方法(某个群组或某个人id可以屏蔽)
        if (noNotifcationList != null && noNotifcationList.contains(username)) {
            return;
        }
        //判断app是否在前台
        if (!EasyUtils.isAppRunningForeground(j)) {
            EMLog.d("DemoHXSDKHelper", "app is running in backgroud");
            //发出提示
            a(message, false);
        } else {
            a(message, false);
        }
        //发出提示
        b(message);
    }
}
