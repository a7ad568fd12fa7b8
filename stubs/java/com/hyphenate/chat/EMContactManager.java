/* Stand-in for the Hyphenate chat SDK: a small working chat service kept in memory in this JVM. */
package com.hyphenate.chat;

import com.hyphenate.EMContactListener;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMContactManager {
    /** invitee -> (inviter -> reason) */
    static final Map<String, Map<String, String>> invitations = new HashMap<>();

    private final EMClient client;
    private EMContactListener listener;

    EMContactManager(EMClient client) {
        this.client = client;
    }

    private String me() throws HyphenateException {
        String user = client.getCurrentUser();
        if (user == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        }
        return user;
    }

    private static EMContactListener listenerOf(String user) {
        EMClient other = ChatStore.clientOf(user);
        return other == null ? null : other.contactManager().listener;
    }

    public void setContactListener(EMContactListener listener) {
        this.listener = listener;
        String user = client.getCurrentUser();
        Map<String, String> pending;
        synchronized (ChatStore.class) {
            pending = user == null ? null : invitations.get(user);
            pending = pending == null ? null : new LinkedHashMap<>(pending);
        }
        if (listener != null && pending != null) {
            for (Map.Entry<String, String> invitation : pending.entrySet()) {
                listener.onContactInvited(invitation.getKey(), invitation.getValue());
            }
        }
    }

    public void addContactListener(EMContactListener listener) {
        setContactListener(listener);
    }

    public void removeContactListener(EMContactListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    /** Sends an invitation; the invitee hears of it now if logged in, else when it next listens. */
    public void addContact(String username, String reason) throws HyphenateException {
        String me = me();
        synchronized (ChatStore.class) {
            if (!ChatStore.passwords.containsKey(username)) {
                throw new HyphenateException(EMError.USER_NOT_FOUND, "user not found");
            }
            Map<String, String> pending = invitations.get(username);
            if (pending == null) {
                pending = new LinkedHashMap<>();
                invitations.put(username, pending);
            }
            pending.put(me, reason);
        }
        EMContactListener other = listenerOf(username);
        if (other != null) {
            other.onContactInvited(me, reason);
        }
    }

    private String takeInvitation(String inviter) throws HyphenateException {
        String me = me();
        synchronized (ChatStore.class) {
            Map<String, String> pending = invitations.get(me);
            if (pending == null || !pending.containsKey(inviter)) {
                throw new HyphenateException(EMError.GENERAL_ERROR, "no invitation from " + inviter);
            }
            pending.remove(inviter);
        }
        return me;
    }

    public void acceptInvitation(String username) throws HyphenateException {
        String me = takeInvitation(username);
        synchronized (ChatStore.class) {
            ChatStore.contactsOf(me).add(username);
            ChatStore.contactsOf(username).add(me);
        }
        EMContactListener other = listenerOf(username);
        if (other != null) {
            other.onContactAgreed(me);
            other.onContactAdded(me);
        }
        if (listener != null) {
            listener.onContactAdded(username);
        }
    }

    public void declineInvitation(String username) throws HyphenateException {
        String me = takeInvitation(username);
        EMContactListener other = listenerOf(username);
        if (other != null) {
            other.onContactRefused(me);
        }
    }

    public void deleteContact(String username) throws HyphenateException {
        String me = me();
        synchronized (ChatStore.class) {
            ChatStore.contactsOf(me).remove(username);
            ChatStore.contactsOf(username).remove(me);
        }
        client.chatManager().deleteConversation(username, true);
        EMContactListener other = listenerOf(username);
        if (other != null) {
            other.onContactDeleted(me);
        }
    }

    public List<String> getAllContactsFromServer() throws HyphenateException {
        String me = me();
        synchronized (ChatStore.class) {
            return new ArrayList<>(ChatStore.contactsOf(me));
        }
    }

    public void addUserToBlackList(String username, boolean both) throws HyphenateException {
        String me = me();
        synchronized (ChatStore.class) {
            List<String> list = ChatStore.blacklistOf(me);
            if (!list.contains(username)) {
                list.add(username);
            }
        }
    }

    public void removeUserFromBlackList(String username) throws HyphenateException {
        String me = me();
        synchronized (ChatStore.class) {
            ChatStore.blacklistOf(me).remove(username);
        }
    }

    public List<String> getBlackListUsernames() {
        String me = client.getCurrentUser();
        synchronized (ChatStore.class) {
            return me == null ? new ArrayList<String>() : new ArrayList<>(ChatStore.blacklistOf(me));
        }
    }

    public List<String> getBlackListFromServer() throws HyphenateException {
        me();
        return getBlackListUsernames();
    }

    public void saveBlackList(List<String> blackList) throws HyphenateException {
        String me = me();
        synchronized (ChatStore.class) {
            List<String> list = ChatStore.blacklistOf(me);
            list.clear();
            list.addAll(blackList);
        }
    }
}
