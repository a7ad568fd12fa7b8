/* Stand-in for the Hyphenate chat SDK: a small working chat service kept in memory in this JVM. */
package com.hyphenate.chat;

import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMError;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

public class EMChatRoomManager {
    private final EMClient client;
    private final List<EMChatRoomChangeListener> listeners = new ArrayList<>();

    EMChatRoomManager(EMClient client) {
        this.client = client;
    }

    /** Opens a chat room on the service; rooms are made by the service's operator, not by the app. */
    public static EMChatRoom createRoom(String id, String name, String owner) {
        EMChatRoom room = new EMChatRoom(id, name, owner);
        synchronized (ChatStore.class) {
            ChatStore.rooms.put(id, room);
        }
        return room;
    }

    /** Closes a room: every client that listens hears of it. */
    public static void destroyRoom(String id) {
        EMChatRoom room;
        List<EMClient> clients;
        synchronized (ChatStore.class) {
            room = ChatStore.rooms.remove(id);
            clients = new ArrayList<>(ChatStore.online.values());
        }
        if (room != null) {
            for (EMClient c : clients) {
                for (EMChatRoomChangeListener listener : new ArrayList<>(c.chatroomManager().listeners)) {
                    listener.onChatRoomDestroyed(id, room.name);
                }
            }
        }
    }

    public void addChatRoomChangeListener(EMChatRoomChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeChatRoomChangeListener(EMChatRoomChangeListener listener) {
        listeners.remove(listener);
    }

    public EMChatRoom getChatRoom(String roomId) {
        synchronized (ChatStore.class) {
            EMChatRoom room = ChatStore.rooms.get(roomId);
            return room != null && room.members.contains(client.getCurrentUser()) ? room : null;
        }
    }

    public EMChatRoom fetchChatRoomFromServer(String roomId) throws HyphenateException {
        synchronized (ChatStore.class) {
            EMChatRoom room = ChatStore.rooms.get(roomId);
            if (room == null) {
                throw new HyphenateException(EMError.GROUP_INVALID_ID, "no room " + roomId);
            }
            return room;
        }
    }

    public List<EMChatRoom> getAllChatRooms() {
        synchronized (ChatStore.class) {
            return new ArrayList<>(ChatStore.rooms.values());
        }
    }

    /**
     * In this stub, the room lookup, the join and the callback all run on the calling thread
     * before this method returns. The real SDK runs the join in the background and calls the
     * callback from another thread.
     */
    public void joinChatRoom(String roomId, EMValueCallBack<EMChatRoom> callback) {
        EMChatRoom room;
        synchronized (ChatStore.class) {
            room = ChatStore.rooms.get(roomId);
            if (room != null && client.getCurrentUser() != null && !room.members.contains(client.getCurrentUser())) {
                room.members.add(client.getCurrentUser());
            }
        }
        if (room == null || client.getCurrentUser() == null) {
            callback.onError(EMError.GROUP_INVALID_ID, "cannot join " + roomId);
        } else {
            callback.onSuccess(room);
            for (EMChatRoomChangeListener listener : othersListening(room)) {
                listener.onMemberJoined(roomId, client.getCurrentUser());
            }
        }
    }

    /** The listeners of the room's other members who are logged in. */
    private List<EMChatRoomChangeListener> othersListening(EMChatRoom room) {
        List<EMChatRoomChangeListener> others = new ArrayList<>();
        synchronized (ChatStore.class) {
            for (String member : room.members) {
                EMClient other = ChatStore.online.get(member);
                if (other != null && other != client) {
                    others.addAll(other.chatroomManager().listeners);
                }
            }
        }
        return others;
    }

    public void leaveChatRoom(String roomId) {
        String me = client.getCurrentUser();
        EMChatRoom room;
        synchronized (ChatStore.class) {
            room = ChatStore.rooms.get(roomId);
        }
        if (room != null && room.members.contains(me)) {
            for (EMChatRoomChangeListener listener : othersListening(room)) {
                listener.onMemberExited(roomId, room.name, me);
            }
            synchronized (ChatStore.class) {
                room.members.remove(me);
            }
        }
        client.chatManager().deleteConversation(roomId, true);
    }
}
