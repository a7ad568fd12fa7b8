/* Stand-in for the Hyphenate chat SDK: a small working chat service kept in memory in this JVM. */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class EMChatManager {
    /** Where the service keeps the attachments it was sent. */
    static final File SERVICE_DIR = new File(System.getProperty("java.io.tmpdir"), "emchat-service");

    private final EMClient client;
    private final List<EMMessageListener> listeners = new ArrayList<>();
    private final Map<String, EMConversation> conversations = new Hashtable<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        synchronized (listeners) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /** Loads the conversations from the store, each with its last message in memory, as after a restart. */
    public void loadAllConversations() {
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                conversation.unload();
            }
        }
    }

    public Map<String, EMConversation> getAllConversations() {
        return conversations;
    }

    public EMConversation getConversation(String username) {
        return conversations.get(username);
    }

    public EMConversation getConversation(String username, EMConversation.EMConversationType type, boolean createIfNotExists) {
        synchronized (conversations) {
            EMConversation conversation = conversations.get(username);
            if (conversation == null && createIfNotExists) {
                conversation = new EMConversation(username, type);
                conversations.put(username, conversation);
            }
            return conversation;
        }
    }

    /**
     * The deleteMessages flag is ignored here and the conversation is only dropped from the map,
     * whereas the Hyphenate SDK uses it to decide whether stored messages are deleted too.
     */
    public boolean deleteConversation(String username, boolean deleteMessages) {
        return conversations.remove(username) != null;
    }

    public int getUnreadMsgsCount() {
        int count = 0;
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                count += conversation.getUnreadMsgCount();
            }
        }
        return count;
    }

    static EMConversation.EMConversationType typeOf(EMMessage message) {
        switch (message.getChatType()) {
            case GroupChat:
                return EMConversation.EMConversationType.GroupChat;
            case ChatRoom:
                return EMConversation.EMConversationType.ChatRoom;
            default:
                return EMConversation.EMConversationType.Chat;
        }
    }

    /** Keeps a message in the conversation it belongs to. */
    void store(EMMessage message) {
        String key = message.getChatType() != EMMessage.ChatType.Chat || message.direct() == EMMessage.Direct.SEND
                ? message.getTo() : message.getFrom();
        getConversation(key, typeOf(message), true).append(message);
    }

    /** Keeps a message in its local conversation only; nothing is sent. */
    public void saveMessage(EMMessage message) {
        message.setStatus(EMMessage.Status.SUCCESS);
        store(message);
    }

    /** Sends a message: its attachment is uploaded to the service, then it is delivered. */
    public void sendMessage(EMMessage message) {
        message.setFrom(client.getCurrentUser());
        store(message);
        message.setStatus(EMMessage.Status.INPROGRESS);
        EMCallBack callback = message.getMessageStatusCallback();
        try {
            if (!client.isLoggedInBefore()) {
                throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
            }
            if (message.getChatType() == EMMessage.ChatType.Chat && ChatStore.blacklistOf(message.getTo()).contains(message.getFrom())) {
                throw new HyphenateException(EMError.USER_PERMISSION_DENIED, "blocked by " + message.getTo());
            }
            if (message.getBody() instanceof EMFileMessageBody) {
                EMFileMessageBody body = (EMFileMessageBody) message.getBody();
                File local = new File(body.getLocalUrl());
                if (!local.exists()) {
                    throw new HyphenateException(EMError.FILE_NOT_FOUND, "file not found: " + local);
                }
                File remote = new File(SERVICE_DIR, message.getMsgId() + "-" + local.getName());
                copy(local, remote);
                body.remoteUrl = remote.getAbsolutePath();
            }
            message.setProgress(100);
            if (callback != null) {
                callback.onProgress(100, "");
            }
            message.setStatus(EMMessage.Status.SUCCESS);
        } catch (Exception e) {
            message.setStatus(EMMessage.Status.FAIL);
            message.setError(e instanceof HyphenateException ? ((HyphenateException) e).getErrorCode() : EMError.GENERAL_ERROR);
            if (callback != null) {
                callback.onError(message.getError(), e.getMessage());
            }
            return;
        }
        if (callback != null) {
            callback.onSuccess();
        }
        ChatStore.deliver(message);
    }

    /** A message arrives from the service: it is stored and every listener hears of it. */
    void receive(EMMessage message) {
        List<EMMessageListener> copy;
        synchronized (listeners) {
            copy = new ArrayList<>(listeners);
        }
        List<EMMessage> list = Collections.singletonList(message);
        if (message.getType() == EMMessage.Type.CMD) {
            for (EMMessageListener listener : copy) {
                listener.onCmdMessageReceived(list);
            }
            return;
        }
        if (message.getBody() instanceof EMFileMessageBody) {
            EMFileMessageBody body = (EMFileMessageBody) message.getBody();
            File dir = new File(System.getProperty("java.io.tmpdir"), "emchat-" + client.getCurrentUser());
            body.setLocalUrl(new File(dir, message.getMsgId() + "-" + body.getFileName()).getAbsolutePath());
            if (message.getType() == EMMessage.Type.VOICE) {
                downloadAttachment(message);
            }
        }
        store(message);
        for (EMMessageListener listener : copy) {
            listener.onMessageReceived(list);
        }
    }

    /**
     * Here this only marks the local message as acked and throws for an unknown id, whereas the
     * Hyphenate SDK sends a read receipt to the other user.
     */
    public void ackMessageRead(String to, String msgId) throws HyphenateException {
        EMMessage message = EMMessage.byId.get(msgId);
        if (message == null) {
            throw new HyphenateException(EMError.GENERAL_ERROR, "no message " + msgId);
        }
        message.setAcked(true);
    }

    public void setMessageListened(EMMessage message) {
        message.setListened(true);
    }

    public boolean isSlientMessage(EMMessage message) {
        return message != null && message.getBooleanAttribute("em_ignore_notification", false);
    }

    /** Copies a received message's attachment from the service to a local file; runs on the caller's thread. */
    public void downloadAttachment(EMMessage message) {
        if (!(message.getBody() instanceof EMFileMessageBody)) {
            return;
        }
        EMFileMessageBody body = (EMFileMessageBody) message.getBody();
        EMCallBack callback = message.getMessageStatusCallback();
        try {
            copy(new File(body.getRemoteUrl()), new File(body.getLocalUrl()));
            message.setProgress(100);
            message.setStatus(EMMessage.Status.SUCCESS);
            if (callback != null) {
                callback.onSuccess();
            }
        } catch (IOException e) {
            message.setStatus(EMMessage.Status.FAIL);
            if (callback != null) {
                callback.onError(EMError.FILE_NOT_FOUND, e.getMessage());
            }
        }
    }

    public void downloadThumbnail(EMMessage message) {
        downloadAttachment(message);
    }

    /** Copies the file that remoteUrl names to localPath on a worker thread, reporting progress. */
    public void downloadFile(final String remoteUrl, final String localPath, Map<String, String> headers, final EMCallBack callback) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    copy(new File(remoteUrl), new File(localPath));
                    callback.onProgress(100, "");
                    callback.onSuccess();
                } catch (IOException e) {
                    callback.onError(EMError.FILE_NOT_FOUND, e.getMessage());
                }
            }
        }).start();
    }

    static void copy(File from, File to) throws IOException {
        if (to.getParentFile() != null) {
            to.getParentFile().mkdirs();
        }
        Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    void clear() {
        conversations.clear();
    }
}
