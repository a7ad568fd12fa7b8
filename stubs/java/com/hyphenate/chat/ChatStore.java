/* Stand-in for the Hyphenate chat SDK: a small working chat service kept in memory in this JVM. */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The service side of the stand-in: accounts, rosters, groups and rooms shared by every client in the JVM. */
final class ChatStore {
    static final Map<String, String> passwords = new HashMap<>();
    static final Map<String, Set<String>> contacts = new HashMap<>();
    static final Map<String, List<String>> blacklists = new HashMap<>();
    static final Map<String, EMGroup> groups = new LinkedHashMap<>();
    static final Map<String, EMChatRoom> rooms = new LinkedHashMap<>();
    static final Map<String, EMClient> online = new HashMap<>();
    /** Messages for users who are not logged in, delivered at their next login. */
    static final Map<String, List<EMMessage>> offline = new HashMap<>();

    private ChatStore() {
    }

    static synchronized Set<String> contactsOf(String user) {
        Set<String> set = contacts.get(user);
        if (set == null) {
            set = new LinkedHashSet<>();
            contacts.put(user, set);
        }
        return set;
    }

    static synchronized List<String> blacklistOf(String user) {
        List<String> list = blacklists.get(user);
        if (list == null) {
            list = new ArrayList<>();
            blacklists.put(user, list);
        }
        return list;
    }

    static synchronized EMClient clientOf(String user) {
        return online.get(user);
    }

    /** Hands a sent message to each recipient: the peer of a chat, or every other member of a group who has not blocked its messages, or of a room. */
    static void deliver(EMMessage message) {
        List<String> to = new ArrayList<>();
        if (message.getChatType() == EMMessage.ChatType.Chat) {
            to.add(message.getTo());
        } else if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            EMGroup group = groups.get(message.getTo());
            if (group != null) {
                to.addAll(group.getMembers());
                synchronized (group) {
                    to.removeAll(group.msgBlockedBy);
                }
            }
        } else {
            EMChatRoom room = rooms.get(message.getTo());
            if (room != null) {
                to.addAll(room.members);
            }
        }
        to.remove(message.getFrom());
        for (String user : to) {
            EMMessage copy = message.copyFor(user);
            EMClient client = clientOf(user);
            if (client == null) {
                synchronized (ChatStore.class) {
                    List<EMMessage> queue = offline.get(user);
                    if (queue == null) {
                        queue = new ArrayList<>();
                        offline.put(user, queue);
                    }
                    queue.add(copy);
                }
            } else {
                client.chatManager().receive(copy);
            }
        }
    }

    /** Forgets every account, roster, group and room: for a fresh start. */
    static synchronized void clear() {
        passwords.clear();
        contacts.clear();
        blacklists.clear();
        groups.clear();
        rooms.clear();
        online.clear();
        offline.clear();
    }
}
