/* Stand-in for the Hyphenate chat SDK: a small working chat service kept in memory in this JVM. */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

/**
 * One client of the in-memory chat service. The app uses {@link #getInstance()}; a test can create
 * another client with the public constructor and play the other side of a chat.
 */
public class EMClient {
    private static EMClient instance;

    private final EMOptions options = new EMOptions();
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMContactManager contactManager = new EMContactManager(this);
    private final EMGroupManager groupManager = new EMGroupManager(this);
    private final EMChatRoomManager chatRoomManager = new EMChatRoomManager(this);
    private final List<EMConnectionListener> connectionListeners = new ArrayList<>();
    private String currentUser;
    private boolean loggedIn;
    String nick;

    public EMClient() {
    }

    public static synchronized EMClient getInstance() {
        if (instance == null) {
            instance = new EMClient();
        }
        return instance;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatRoomManager;
    }

    public EMOptions getOptions() {
        return options;
    }

    /** Registers an account with the service, as the app's server does for each new user. */
    public void createAccount(String username, String password) throws HyphenateException {
        synchronized (ChatStore.class) {
            if (username == null || username.isEmpty()) {
                throw new HyphenateException(EMError.INVALID_USER_NAME, "invalid user name");
            }
            if (ChatStore.passwords.containsKey(username)) {
                throw new HyphenateException(EMError.USER_ALREADY_EXIST, "user already exist");
            }
            ChatStore.passwords.put(username, password);
        }
    }

    /**
     * This stub checks and calls back on the caller's thread before returning, while the SDK's
     * login works over the network and calls back later from another thread.
     */
    public void login(String username, String password, EMCallBack callback) {
        String known;
        synchronized (ChatStore.class) {
            known = ChatStore.passwords.get(username);
        }
        if (known == null) {
            callback.onError(EMError.USER_NOT_FOUND, "user not found");
            return;
        }
        if (!known.equals(password)) {
            callback.onError(EMError.INVALID_PASSWORD, "invalid password");
            return;
        }
        EMClient other;
        synchronized (ChatStore.class) {
            other = ChatStore.online.put(username, this);
        }
        if (other != null && other != this) {
            other.dropped(EMError.USER_LOGIN_ANOTHER_DEVICE);
        }
        currentUser = username;
        loggedIn = true;
        List<EMMessage> queued;
        synchronized (ChatStore.class) {
            queued = ChatStore.offline.remove(username);
        }
        if (queued != null) {
            for (EMMessage message : queued) {
                chatManager.store(message);
            }
        }
        callback.onSuccess();
    }

    /**
     * unbindToken is ignored here; in the SDK, passing true also unbinds the device's push token
     * from the account.
     */
    public void logout(boolean unbindToken, EMCallBack callback) {
        logout();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    void logout() {
        synchronized (ChatStore.class) {
            if (currentUser != null && ChatStore.online.get(currentUser) == this) {
                ChatStore.online.remove(currentUser);
            }
        }
        loggedIn = false;
        currentUser = null;
        chatManager.clear();
        groupManager.clear();
    }

    /** The service drops this session, e.g. when the account logs in elsewhere or is removed. */
    void dropped(int error) {
        logout();
        for (EMConnectionListener listener : new ArrayList<>(connectionListeners)) {
            listener.onDisconnected(error);
        }
    }

    /** Empties the service and logs the app's client out: a fresh start. */
    public static void reset() {
        getInstance().logout();
        ChatStore.clear();
        EMContactManager.invitations.clear();
    }

    /** Sets an account's password, as the service's operator (the app's server) does. */
    public static void changePassword(String username, String password) {
        synchronized (ChatStore.class) {
            if (ChatStore.passwords.containsKey(username)) {
                ChatStore.passwords.put(username, password);
            }
        }
    }

    /** Makes two accounts friends, as the service's operator does for users who are already friends. */
    public static void addFriends(String username, String friend) {
        synchronized (ChatStore.class) {
            ChatStore.contactsOf(username).add(friend);
            ChatStore.contactsOf(friend).add(username);
        }
    }

    /** An account's friends, as the service's operator reads them. */
    public static List<String> friendsOf(String username) {
        synchronized (ChatStore.class) {
            return new ArrayList<>(ChatStore.contactsOf(username));
        }
    }

    /** The nickname an online account's offline push notices show, as the service's operator reads it. */
    public static String nickOf(String username) {
        EMClient client = ChatStore.clientOf(username);
        return client == null ? null : client.nick;
    }

    /** A group's owner and members, as the service's operator reads them; null for no such group. */
    public static List<String> membersOf(String groupId) {
        synchronized (ChatStore.class) {
            EMGroup group = ChatStore.groups.get(groupId);
            return group == null ? null : group.getMembers();
        }
    }

    /** Removes an account from the service; a session it has open is told so. */
    public static void removeAccount(String username) {
        EMClient client;
        synchronized (ChatStore.class) {
            ChatStore.passwords.remove(username);
            client = ChatStore.online.remove(username);
        }
        if (client != null) {
            client.dropped(EMError.USER_REMOVED);
        }
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public boolean isLoggedInBefore() {
        return loggedIn;
    }

    /**
     * Both this and isLoggedInBefore read the one flag here; in the SDK, isConnected follows the
     * live connection and isLoggedInBefore follows the login saved across restarts.
     */
    public boolean isConnected() {
        return loggedIn;
    }

    public boolean updateCurrentUserNick(String nickname) {
        if (!loggedIn) {
            return false;
        }
        nick = nickname;
        return true;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
            if (loggedIn) {
                listener.onConnected();
            }
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /** Uploads the SDK's log to the service, as the file <user>-<time>.log there, on a worker thread. */
    public void uploadLog(final EMCallBack callback) {
        new Thread(new Runnable() {
            public void run() {
                if (!loggedIn) {
                    callback.onError(EMError.USER_NOT_LOGIN, "not logged in");
                    return;
                }
                try {
                    EMChatManager.SERVICE_DIR.mkdirs();
                    java.nio.file.Files.write(new java.io.File(EMChatManager.SERVICE_DIR, currentUser + "-" + System.currentTimeMillis() + ".log").toPath(),
                            com.hyphenate.util.EMLog.getLines().getBytes("UTF-8"));
                    callback.onSuccess();
                } catch (java.io.IOException e) {
                    callback.onError(EMError.GENERAL_ERROR, e.getMessage());
                }
            }
        }).start();
    }
}
