/* Stand-in for the chat SDK's 2.x chat manager name, over the in-memory chat service. */
package com.easemob.chat;

import com.hyphenate.chat.EMClient;

public class EMChatManager {
    private static final EMChatManager instance = new EMChatManager();

    public static EMChatManager getInstance() {
        return instance;
    }

    public boolean updateCurrentUserNick(String nick) {
        return EMClient.getInstance().updateCurrentUserNick(nick);
    }
}
