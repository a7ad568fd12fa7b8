/* Stand-in for the chat SDK's 2.x group manager name, over the in-memory chat service. */
package com.easemob.chat;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

public class EMGroupManager {
    private static final EMGroupManager instance = new EMGroupManager();

    public static EMGroupManager getInstance() {
        return instance;
    }

    public EMGroup createPrivateGroup(String groupName, String desc, String[] members, boolean allowInvite,
                                      int maxUsers, int isPublic) throws HyphenateException {
        com.hyphenate.chat.EMGroupManager.EMGroupOptions options = new com.hyphenate.chat.EMGroupManager.EMGroupOptions();
        options.maxUsers = maxUsers;
        options.style = isPublic == 1 ? com.hyphenate.chat.EMGroupManager.EMGroupStyle.EMGroupStylePublicOpenJoin
                : allowInvite ? com.hyphenate.chat.EMGroupManager.EMGroupStyle.EMGroupStylePrivateMemberCanInvite
                : com.hyphenate.chat.EMGroupManager.EMGroupStyle.EMGroupStylePrivateOnlyOwnerInvite;
        return new EMGroup(EMClient.getInstance().groupManager().createGroup(groupName, desc, members, null, options));
    }
}
