/* Stand-in for the chat SDK's 2.x group name, over the in-memory chat service. */
package com.easemob.chat;

public class EMGroup {
    private final com.hyphenate.chat.EMGroup group;

    EMGroup(com.hyphenate.chat.EMGroup group) {
        this.group = group;
    }

    public String getGroupId() {
        return group.getGroupId();
    }
}
