/*
 * Tests the app's user layer against a fresh LfyServer started before each test: sign-in outcomes,
 * incoming messages, commands and room events, friends kept in storage, profile reads and writes,
 * and logout. The app's client is EMClient.getInstance(). Tests that need a second user log a new
 * EMClient in, so traffic passes through the server to the app. Result and into() capture callback
 * outcomes. The tests read these right after a call, or poll the main looper until they fill.
 */
package com.selvifen.lfy;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMChatRoomManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.selvifen.lfy.activity.ChatActivity;
import com.selvifen.lfy.db.ContactManager;
import com.selvifen.lfy.domain.FriendsUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import server.LfyServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {
    /**
     * Fresh for each test. Its users, parseUsers, tokens and requests are read directly to check
     * what the app sent.
     */
    LfyServer server;
    UserManager userManager;

    /** Records what a chat callback was told. */
    static class Result implements EMCallBack {
        /**
         * Stays null until a callback runs. It then holds "success", or "error " plus the code,
         * such as "error 102", and tests compare the whole string.
         */
        String said;

        public void onSuccess() {
            said = "success";
        }

        public void onError(int code, String error) {
            said = "error " + code;
        }

        public void onProgress(int progress, String status) {
        }
    }

    /**
     * Puts the success value, or an "error <code>" string, into the reference. A polling test can
     * then wait for non-null and tell the two apart by type.
     */
    static <T> EMValueCallBack<T> into(AtomicReference<Object> result) {
        return new EMValueCallBack<T>() {
            public void onSuccess(T value) {
                result.set(value);
            }

            public void onError(int error, String errorMsg) {
                result.set("error " + error);
            }
        };
    }

    @Before
    public void setUp() throws Exception {
        server = LfyServer.start();
        userManager = (UserManager) UserManager.getInstance();
    }

    /**
     * Uses the password the server holds for that user. It fails the test unless success was
     * reported by the time login returns. It returns the client so another user's client can be
     * made in one expression.
     */
    EMClient login(EMClient client, String username) {
        Result result = new Result();
        client.login(username, server.users.get(username).password, result);
        assertEquals("success", result.said);
        return client;
    }

    @Test
    public void signInSaysSuccessOrErrorAndOnlySuccessLogsIn() {
        // A wrong password and an unknown user fail with different codes, and neither leaves the
        // app logged in.
        Result wrong = new Result();
        EMClient.getInstance().login("lilei", "not the password", wrong);
        assertEquals("error 102", wrong.said);
        assertFalse(userManager.isLoggedIn());
        Result unknown = new Result();
        EMClient.getInstance().login("nobody", "x", unknown);
        assertEquals("error 204", unknown.said);

        login(EMClient.getInstance(), "lilei");
        assertTrue(userManager.isLoggedIn());
        assertEquals("lilei", EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void messagesFromAnotherUserAreNotifiedAndCommandsAndRoomEventsShown() throws Exception {
        login(EMClient.getInstance(), "lilei");
        // A separate client plays the other user, so messages reach the app's own client through
        // the server.
        EMClient other = login(new EMClient(), "hanmeimei");

        other.chatManager().sendMessage(EMMessage.createTxtSendMessage("hello [):] there", "lilei"));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The ticker shows the sender, then the text with its bracketed token replaced. Its intent
        // opens ChatActivity for the sender with chatType 1.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("hanmeimei: hello [表情] there", notification.tickerText.toString());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("hanmeimei", open.getStringExtra("userId"));
        assertEquals(1, open.getIntExtra("chatType", 0));
        // The message also counts as unread in the sender's conversation.
        assertEquals(1, EMClient.getInstance().chatManager().getConversation("hanmeimei").getUnreadMsgCount());

        // A command message is shown as a toast that appears later on the main looper, so the test
        // waits for it before asserting.
        EMMessage cmd = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmd.setTo("lilei");
        cmd.addBody(new EMCmdMessageBody("refresh contacts"));
        other.chatManager().sendMessage(cmd);
        StartApp.idleUntil(() -> "refresh contacts".equals(ShadowToast.getTextOfLatestToast()), 2000);
        assertEquals("refresh contacts", ShadowToast.getTextOfLatestToast());

        // Joining hands the app the room object. A later join by the other user is announced by a
        // toast naming them.
        EMChatRoomManager.createRoom("r1", "Travel", "admin");
        AtomicReference<Object> joined = new AtomicReference<>();
        EMClient.getInstance().chatroomManager().joinChatRoom("r1", into(joined));
        assertTrue(joined.get() instanceof EMChatRoom);
        other.chatroomManager().joinChatRoom("r1", into(new AtomicReference<>()));
        StartApp.idleUntil(() -> ShadowToast.getTextOfLatestToast().contains("joined"), 2000);
        assertEquals("hanmeimei joined the chat room", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void friendsAreKeptAcrossARestart() {
        login(EMClient.getInstance(), "lilei");
        LfyApplication.getInstance().setUsername("lilei");
        // Starts from an empty map so that only the two friends saved below exist.
        userManager.setFriendsMap(new HashMap<String, FriendsUser>());
        FriendsUser jim = new FriendsUser("jim");
        jim.setNick("Jim Green");
        // Both paths are covered: saving a list and saving a single friend.
        userManager.saveFriends(new ArrayList<>(Arrays.asList(jim)));
        FriendsUser han = new FriendsUser("hanmeimei");
        han.setNick("韩梅梅");
        userManager.saveFriend(han);

        // A new instance, not the singleton, so both nicknames must come from what was stored. The
        // contact database must also hold exactly two rows.
        UserManager restarted = new UserManager();
        restarted.a(RuntimeEnvironment.getApplication());
        assertEquals("Jim Green", restarted.getFriendsMap().get("jim").getNick());
        assertEquals("韩梅梅", restarted.getFriendsMap().get("hanmeimei").getNick());
        assertEquals(2, new ContactManager(RuntimeEnvironment.getApplication()).getFriends().size());
    }

    @Test
    public void profilesGoThroughParse() throws Exception {
        login(EMClient.getInstance(), "lilei");
        UserManager2 profiles = userManager.getUserManager();

        AtomicReference<Object> loaded = new AtomicReference<>();
        // The wait ends once the server holds exactly one profile record, and that record must
        // belong to the logged-in user.
        profiles.loadContactsFromServer();
        StartApp.idleUntil(() -> server.parseUsers.size() == 1, 5000);
        assertEquals("lilei", server.parseUsers.values().iterator().next().get("username").getAsString());

        // The new nick must reach that same server record, and also the value read back two lines
        // below. The avatar URL must start with the files prefix checked next.
        assertTrue(profiles.updateNick("Lei Li"));
        String avatar = profiles.uploadAvatar(new byte[]{1, 2, 3});
        assertTrue(avatar.startsWith("https://api.parse.com/1/files/"));
        assertEquals("Lei Li", server.parseUsers.values().iterator().next().get("nickname").getAsString());
        assertEquals("Lei Li", com.easemob.applib.b.a.a().j());

        // After switching users, fetching the first user by name updates the FriendsUser already
        // in the contact list in place, with nick and avatar.
        login(EMClient.getInstance(), "hanmeimei");
        assertTrue(profiles.updateNick("Meimei"));
        FriendsUser lilei = new FriendsUser("lilei");
        HashMap<String, FriendsUser> contacts = new HashMap<>();
        contacts.put("lilei", lilei);
        userManager.setContactList(contacts);
        profiles.fetchUserByName("lilei", into(loaded));
        StartApp.idleUntil(() -> loaded.get() != null, 5000);
        assertEquals("Lei Li", lilei.getNick());
        assertEquals(avatar, lilei.getAvatar());

        AtomicReference<Object> friends = new AtomicReference<>();
        // Of three names, two results are expected, and the second carries the nick the second
        // user set.
        profiles.fetchFriends(Arrays.asList("lilei", "hanmeimei", "jim"), into(friends));
        StartApp.idleUntil(() -> friends.get() != null, 5000);
        List<FriendsUser> found = (List<FriendsUser>) friends.get();
        assertEquals(2, found.size());
        assertEquals("Meimei", found.get(1).getNick());
    }

    @Test
    public void logoutEndsTheSessionAndClearsTheCachedUsers() {
        login(EMClient.getInstance(), "lilei");
        LfyApplication.getInstance().setUsername("lilei");
        userManager.setFriendsMap(new HashMap<String, FriendsUser>());
        userManager.saveFriend(new FriendsUser("jim"));
        // Sets a value through the same object that the assertion after logout expects to read
        // back as null.
        com.easemob.applib.b.a.a().a("Lei");

        Result result = new Result();
        // Logout with true must report success, end the chat session, clear that value and empty
        // the stored friends.
        LfyApplication.getInstance().logout(true, result);
        assertEquals("success", result.said);
        assertFalse(EMClient.getInstance().isLoggedInBefore());
        assertFalse(userManager.isLoggedIn());
        assertNull(com.easemob.applib.b.a.a().j());
        assertTrue(new ContactManager(RuntimeEnvironment.getApplication()).getFriends().isEmpty());
    }
}
