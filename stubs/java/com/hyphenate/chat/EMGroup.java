/* Stand-in for the Hyphenate chat SDK: a small working chat service kept in memory in this JVM. */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {
    final String groupId;
    String groupName;
    String description;
    String owner;
    boolean isPublic;
    boolean memberCanInvite;
    boolean needApproval;
    int maxUsers;
    final List<String> members = new ArrayList<>();
    final List<String> blocked = new ArrayList<>();
    final List<String> msgBlockedBy = new ArrayList<>();

    EMGroup(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getDescription() {
        return description;
    }

    public String getOwner() {
        return owner;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public synchronized List<String> getMembers() {
        return new ArrayList<>(members);
    }

    public synchronized int getAffiliationsCount() {
        return members.size();
    }

    public int getMaxUserCount() {
        return maxUsers;
    }

    public synchronized boolean isMsgBlocked() {
        return msgBlockedBy.contains(EMClient.getInstance().getCurrentUser());
    }

    @Override
    public String toString() {
        return groupName;
    }
}
