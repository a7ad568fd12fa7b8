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
    private final List<EMContactListener> listeners = new ArrayList<>();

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

    /** Every listener of the user's session, as one. */
    private static EMContactListener listenerOf(String user) {
        EMClient other = ChatStore.clientOf(user);
        return other == null ? null : other.contactManager().all();
    }

    private EMContactListener all() {
        final List<EMContactListener> copy;
        synchronized (listeners) {
            copy = new ArrayList<>(listeners);
        }
        return new EMContactListener() {
            public void onContactAdded(String username) {
                for (EMContactListener l : copy) {
                    l.onContactAdded(username);
                }
            }

            public void onContactDeleted(String username) {
                for (EMContactListener l : copy) {
                    l.onContactDeleted(username);
                }
            }

            public void onContactInvited(String username, String reason) {
                for (EMContactListener l : copy) {
                    l.onContactInvited(username, reason);
                }
            }

            public void onContactAgreed(String username) {
                for (EMContactListener l : copy) {
                    l.onContactAgreed(username);
                }
            }

            public void onContactRefused(String username) {
                for (EMContactListener l : copy) {
                    l.onContactRefused(username);
                }
            }
        };
    }

    /** Adds a listener; invitations waiting for the user reach it now. */
    public void setContactListener(EMContactListener listener) {
        synchronized (listeners) {
            if (listener == null || listeners.contains(listener)) {
                return;
            }
            listeners.add(listener);
        }
        String user = client.getCurrentUser();
        Map<String, String> pending;
        synchronized (ChatStore.class) {
            pending = user == null ? null : invitations.get(user);
            pending = pending == null ? null : new LinkedHashMap<>(pending);
        }
        if (pending != null) {
            for (Map.Entry<String, String> invitation : pending.entrySet()) {
                listener.onContactInvited(invitation.getKey(), invitation.getValue());
            }
        }
    }

    public void addContactListener(EMContactListener listener) {
        setContactListener(listener);
    }

    public void removeContactListener(EMContactListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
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
            // The invitee's listeners run here, synchronously on the inviter's thread, before
            // addContact returns; the real SDK instead delivers contact events later from its own
            // threads, once the server pushes them.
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
        all().onContactAdded(username);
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
