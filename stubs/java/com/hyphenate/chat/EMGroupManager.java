/* Stand-in for the Hyphenate chat SDK: a small working chat service kept in memory in this JVM. */
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

public class EMGroupManager {
    public enum EMGroupStyle {
        EMGroupStylePrivateOnlyOwnerInvite, EMGroupStylePrivateMemberCanInvite,
        EMGroupStylePublicJoinNeedApproval, EMGroupStylePublicOpenJoin
    }

    public static class EMGroupOptions {
        public int maxUsers = 200;
        public EMGroupStyle style = EMGroupStyle.EMGroupStylePrivateOnlyOwnerInvite;
        public boolean inviteNeedConfirm;
    }

    private static int nextId = 1;

    private final EMClient client;
    private final List<EMGroupChangeListener> listeners = new ArrayList<>();

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    private String me() throws HyphenateException {
        String user = client.getCurrentUser();
        if (user == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        }
        return user;
    }

    private static EMGroup find(String groupId) throws HyphenateException {
        synchronized (ChatStore.class) {
            EMGroup group = ChatStore.groups.get(groupId);
            if (group == null) {
                throw new HyphenateException(EMError.GROUP_INVALID_ID, "no group " + groupId);
            }
            return group;
        }
    }

    private EMGroup owned(String groupId) throws HyphenateException {
        EMGroup group = find(groupId);
        if (!me().equals(group.owner)) {
            throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "only the owner may do this");
        }
        return group;
    }

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        synchronized (listeners) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeGroupChangeListener(EMGroupChangeListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /** The group listeners of a user's session, if it is logged in. */
    private static List<EMGroupChangeListener> listenersOf(String user) {
        EMClient other = ChatStore.clientOf(user);
        if (other == null) {
            return new ArrayList<>();
        }
        synchronized (other.groupManager().listeners) {
            return new ArrayList<>(other.groupManager().listeners);
        }
    }

    /**
     * The body is empty, so nothing is loaded in this stub; in the real SDK this call loads the
     * joined groups from the local database into memory.
     */
    public void loadAllGroups() {
    }

    public List<EMGroup> getAllGroups() {
        List<EMGroup> mine = new ArrayList<>();
        String me = client.getCurrentUser();
        synchronized (ChatStore.class) {
            for (EMGroup group : ChatStore.groups.values()) {
                if (group.members.contains(me)) {
                    mine.add(group);
                }
            }
        }
        return mine;
    }

    public List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        me();
        return getAllGroups();
    }

    public EMGroup getGroup(String groupId) {
        synchronized (ChatStore.class) {
            return ChatStore.groups.get(groupId);
        }
    }

    public EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        return find(groupId);
    }

    public EMGroup createGroup(String groupName, String desc, String[] allMembers, String reason, EMGroupOptions option)
            throws HyphenateException {
        String me = me();
        EMGroup group;
        synchronized (ChatStore.class) {
            group = new EMGroup(String.valueOf(1000 + nextId++));
            ChatStore.groups.put(group.groupId, group);
        }
        group.groupName = groupName;
        group.description = desc;
        group.owner = me;
        group.maxUsers = option.maxUsers;
        group.isPublic = option.style == EMGroupStyle.EMGroupStylePublicJoinNeedApproval
                || option.style == EMGroupStyle.EMGroupStylePublicOpenJoin;
        group.memberCanInvite = option.style != EMGroupStyle.EMGroupStylePrivateOnlyOwnerInvite;
        group.needApproval = option.style == EMGroupStyle.EMGroupStylePublicJoinNeedApproval;
        synchronized (group) {
            group.members.add(me);
            for (String member : allMembers) {
                if (!group.members.contains(member)) {
                    group.members.add(member);
                }
            }
        }
        return group;
    }

    public void destroyGroup(String groupId) throws HyphenateException {
        EMGroup group = owned(groupId);
        synchronized (ChatStore.class) {
            ChatStore.groups.remove(groupId);
        }
        client.chatManager().deleteConversation(groupId, true);
        for (String member : group.getMembers()) {
            if (!member.equals(group.owner)) {
                for (EMGroupChangeListener listener : listenersOf(member)) {
                    listener.onGroupDestroy(groupId, group.groupName);
                }
            }
        }
    }

    public void leaveGroup(String groupId) throws HyphenateException {
        EMGroup group = find(groupId);
        String me = me();
        if (me.equals(group.owner)) {
            throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "the owner cannot leave");
        }
        synchronized (group) {
            group.members.remove(me);
        }
        client.chatManager().deleteConversation(groupId, true);
    }

    public void changeGroupName(String groupId, String changedGroupName) throws HyphenateException {
        owned(groupId).groupName = changedGroupName;
    }

    public void addUsersToGroup(String groupId, String[] newmembers) throws HyphenateException {
        EMGroup group = owned(groupId);
        add(group, newmembers);
        for (String user : newmembers) {
            // Each new member's listeners run on this caller's thread before addUsersToGroup
            // returns, not later from SDK threads as in the real SDK.
            for (EMGroupChangeListener listener : listenersOf(user)) {
                listener.onAutoAcceptInvitationFromGroup(groupId, group.owner, null);
            }
        }
    }

    private static void add(EMGroup group, String[] users) throws HyphenateException {
        synchronized (group) {
            for (String user : users) {
                if (group.blocked.contains(user)) {
                    throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, user + " is blocked");
                }
            }
            for (String user : users) {
                if (!group.members.contains(user)) {
                    group.members.add(user);
                }
            }
        }
    }

    public void inviteUser(String groupId, String[] beInvitedUsernames, String reason) throws HyphenateException {
        EMGroup group = find(groupId);
        String me = me();
        if (!group.members.contains(me) || !(group.memberCanInvite || me.equals(group.owner))) {
            throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "may not invite");
        }
        add(group, beInvitedUsernames);
        for (String user : beInvitedUsernames) {
            for (EMGroupChangeListener listener : listenersOf(user)) {
                listener.onAutoAcceptInvitationFromGroup(groupId, me, reason);
            }
        }
    }

    public void joinGroup(String groupId) throws HyphenateException {
        EMGroup group = find(groupId);
        if (!group.isPublic) {
            throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "the group is not public");
        }
        add(group, new String[]{me()});
    }

    /** Joins a public group; one that needs approval asks its owner instead. */
    public void applyJoinToGroup(String groupId, String reason) throws HyphenateException {
        EMGroup group = find(groupId);
        if (!group.needApproval) {
            joinGroup(groupId);
            return;
        }
        for (EMGroupChangeListener listener : listenersOf(group.owner)) {
            listener.onApplicationReceived(groupId, group.groupName, me(), reason);
        }
    }

    public void acceptApplication(String username, String groupId) throws HyphenateException {
        EMGroup group = owned(groupId);
        add(group, new String[]{username});
        for (EMGroupChangeListener listener : listenersOf(username)) {
            listener.onApplicationAccept(groupId, group.groupName, group.owner);
        }
    }

    public void removeUserFromGroup(String groupId, String username) throws HyphenateException {
        EMGroup group = owned(groupId);
        synchronized (group) {
            group.members.remove(username);
        }
        for (EMGroupChangeListener listener : listenersOf(username)) {
            listener.onUserRemoved(groupId, group.groupName);
        }
    }

    public void blockUser(String groupId, String username) throws HyphenateException {
        EMGroup group = owned(groupId);
        synchronized (group) {
            group.members.remove(username);
            if (!group.blocked.contains(username)) {
                group.blocked.add(username);
            }
        }
    }

    public void unblockUser(String groupId, String username) throws HyphenateException {
        EMGroup group = owned(groupId);
        synchronized (group) {
            group.blocked.remove(username);
        }
    }

    public List<String> getBlockedUsers(String groupId) throws HyphenateException {
        EMGroup group = owned(groupId);
        synchronized (group) {
            return new ArrayList<>(group.blocked);
        }
    }

    public void blockGroupMessage(String groupId) throws HyphenateException {
        EMGroup group = find(groupId);
        String me = me();
        synchronized (group) {
            if (!group.msgBlockedBy.contains(me)) {
                group.msgBlockedBy.add(me);
            }
        }
    }

    public void unblockGroupMessage(String groupId) throws HyphenateException {
        EMGroup group = find(groupId);
        String me = me();
        synchronized (group) {
            group.msgBlockedBy.remove(me);
        }
    }

    void clear() {
    }
}
