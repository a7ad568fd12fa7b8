/*
 * Drives the contact list, friend search, invitations, blacklist, profile cards, code scanning,
 * conversation list and forwarding under Robolectric, against an LfyServer started for each test.
 * It also holds static helpers that other tests call: contacts() to reach the contact list,
 * client() for a peer EMClient, row and listed to find a user in the list, and menuItem to feed
 * context-menu selections. Peers are separate EMClient instances logged in with the password the
 * server stores, so both ends of an exchange run in one process. Asynchronous effects are awaited
 * with StartApp.idleUntil before asserting.
 */
package com.selvifen.lfy.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.selvifen.lfy.LfyApplication;
import com.selvifen.lfy.R;
import com.selvifen.lfy.StartApp;
import com.selvifen.lfy.UserManager;
import com.selvifen.pulltorefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import server.LfyServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    LfyServer server;

    @Before
    public void setUp() throws Exception {
        server = LfyServer.start();
        // The static helper is nulled so no test inherits one from an earlier test; each test then
        // logs in itself as its scenario needs.
        LfyApplication.dbHelper = null;
    }

    /** The contact list, opened from the conversation tab's all-phones entry and the conversation list. */
    static ContactlistActivity contacts() throws Exception {
        MainActivity main = StartApp.start(MainActivity.class, new Intent());
        StartApp.click(main, R.id.btn_conversation);
        StartApp.click(main, R.id.rl_all_mobile);
        Activity conversations = (Activity) StartApp.next(main);
        StartApp.click(conversations, R.id.iv_contacts);
        return (ContactlistActivity) StartApp.next(conversations);
    }

    static int row(ContactlistActivity contacts, String username) {
        // The pull-to-refresh wrapper holds the real ListView, whose adapter is scanned in order;
        // the first matching index is returned, or -1 when no item matches.
        ListView list = ((PullToRefreshListView) contacts.findViewById(R.id.list)).getRefreshableView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Every item is cast to FriendsUser, including special entries such as the new-friends
            // row, which is found by the username "item_new_friends".
            if (username.equals(((com.selvifen.lfy.domain.FriendsUser) list.getAdapter().getItem(i)).getUsername())) {
                return i;
            }
        }
        return -1;
    }

    static boolean listed(ContactlistActivity contacts, String username) {
        return row(contacts, username) >= 0;
    }

    /** Lilei is logged in, and hanmeimei is not among his friends. */
    static void logInWithoutHanmeimei() throws Exception {
        FavouritesTest.logIn();
        // Deleting on the server alone would leave hanmeimei in the app's cached contact map, so
        // the next line removes her there too.
        EMClient.getInstance().contactManager().deleteContact("hanmeimei");
        ((UserManager) UserManager.getInstance()).getContactList().remove("hanmeimei");
    }

    /** The other side accepts the user's invitation once it has reached him. */
    static void accepts(EMClient other, String inviter) throws InterruptedException {
        // Any exception from acceptInvitation counts as not yet invited and the attempt repeats on
        // the next idle pass, up to the 5000 limit passed to idleUntil.
        StartApp.idleUntil(() -> {
            try {
                other.contactManager().acceptInvitation(inviter);
                return true;
            } catch (Exception notYetInvited) {
                return false;
            }
        }, 5000);
    }

    static RoboMenuItem menuItem(int id, int position) {
        // RoboMenuItem has no menu info of its own, so this one returns an AdapterContextMenuInfo
        // with the given position as both position and id, and no target view, as a long press on
        // that row would supply to onContextItemSelected.
        return new RoboMenuItem(id) {
            @Override
            public android.view.ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(null, position, position);
            }
        };
    }

    @Test
    public void aFriendFoundBySearchIsListedOnceTheyAccept() throws Exception {
        logInWithoutHanmeimei();
        ContactlistActivity contacts = contacts();
        assertFalse(listed(contacts, "hanmeimei"));
        StartApp.click(contacts, R.id.iv_new_contact);
        AddContactSearchActivity search = (AddContactSearchActivity) StartApp.next(contacts);

        StartApp.type(search, R.id.edit_note, "lilei");
        StartApp.click(search, R.id.search);
        StartApp.idleUntil(() -> search.results.size() == 1, 5000);
        // Adding oneself opens an alert instead, whose "msg" extra is the not_add_myself text.
        search.addFriend("lilei");
        assertEquals(search.getString(R.string.not_add_myself), org.robolectric.Shadows.shadowOf(search).getNextStartedActivity().getStringExtra("msg"));

        // Clearing the earlier result lets the next wait see exactly the new search's single hit.
        search.results.clear();
        StartApp.type(search, R.id.edit_note, "hanmeimei");
        StartApp.click(search, R.id.search);
        StartApp.idleUntil(() -> search.results.size() == 1, 5000);
        ListView results = (ListView) search.findViewById(R.id.lv_search_friends);
        // The add button sends the invitation; the peer is created afterwards and accepts once the
        // invitation is there.
        results.getAdapter().getView(0, null, results).findViewById(R.id.btn_add).performClick();
        EMClient other = client(server, "hanmeimei");
        accepts(other, "lilei");
        StartApp.idleUntil(() -> listed(contacts, "hanmeimei"), 5000);
        ListView list = ((PullToRefreshListView) contacts.findViewById(R.id.list)).getRefreshableView();
        // hanmeimei sits under section header "H".
        assertEquals("H", ((com.selvifen.lfy.domain.FriendsUser) list.getAdapter().getItem(row(contacts, "hanmeimei"))).getHeader());
        assertTrue(StartApp.texts(list.getAdapter().getView(row(contacts, "hanmeimei"), null, list)).contains("hanmeimei"));
    }

    @Test
    public void aBlacklistedContactLeavesTheListUntilRemovedFromTheBlacklist() throws Exception {
        FavouritesTest.logIn();
        ContactlistActivity contacts = contacts();
        // jim is a contact at the start, so the test waits for the list to load him.
        StartApp.idleUntil(() -> listed(contacts, "jim"), 5000);
        // Blacklisting removes jim from the list and adds him to the server-side blacklist.
        contacts.onContextItemSelected(menuItem(R.id.add_to_blacklist, row(contacts, "jim")));
        StartApp.idleUntil(() -> !listed(contacts, "jim"), 5000);
        assertFalse(listed(contacts, "jim"));
        assertTrue(EMClient.getInstance().contactManager().getBlackListUsernames().contains("jim"));

        // The blacklist screen is reached through settings, the only path this test uses.
        MainActivity main = StartApp.start(MainActivity.class, new Intent());
        StartApp.click(main, R.id.btn_me);
        StartApp.click(main, R.id.rl_me_setting);
        Activity settings = StartApp.next(main);
        StartApp.click(settings, R.id.rl_black_list);
        BlacklistActivity blacklist = (BlacklistActivity) StartApp.next(settings);
        assertEquals("jim", blacklist.adapter.getItem(0));
        // Removing row 0 empties the blacklist and takes jim off the server's blacklist.
        blacklist.onContextItemSelected(menuItem(R.id.remove, 0));
        StartApp.idleUntil(() -> blacklist.adapter.getCount() == 0, 5000);
        assertFalse(EMClient.getInstance().contactManager().getBlackListUsernames().contains("jim"));

        StartApp.idleUntil(() -> listed(contacts, "hanmeimei"), 3000);
        // Deleting a contact removes her from the server's contact list as well as from the
        // screen.
        contacts.onContextItemSelected(menuItem(R.id.delete_contact, row(contacts, "hanmeimei")));
        StartApp.idleUntil(() -> !listed(contacts, "hanmeimei"), 5000);
        assertFalse(EMClient.getInstance().contactManager().getAllContactsFromServer().contains("hanmeimei"));
    }

    @Test
    public void aProfileCardShowsTheUserAndItsSendOpensTheChat() throws Exception {
        FavouritesTest.logIn();
        PersonalDetailsActivity card = StartApp.start(PersonalDetailsActivity.class, new Intent()
                .putExtra("username", "hanmeimei").putExtra("type", "send"));
        android.widget.TextView nickname = (android.widget.TextView) card.findViewById(R.id.tv_nickname);
        // The nickname arrives asynchronously from the server, so the test waits for the stored
        // value before checking it and the sex icon.
        StartApp.idleUntil(() -> "韩梅梅".equals(nickname.getText().toString()), 5000);
        assertEquals("韩梅梅", nickname.getText().toString());
        assertEquals(View.VISIBLE, card.findViewById(R.id.iv_sex).getVisibility());
        // With "type" set to "send", this row opens a chat with the card's user.
        StartApp.click(card, R.id.rl_me_send);
        ChatActivity chat = (ChatActivity) StartApp.next(card);
        assertEquals("hanmeimei", chat.getToChatUsername());
    }

    @Test
    public void aScannedProfileCodeOpensTheCardThatAddsTheFriend() throws Exception {
        logInWithoutHanmeimei();
        PersonalDetailsActivity own = StartApp.start(PersonalDetailsActivity.class, new Intent()
                .putExtra("username", "hanmeimei").putExtra("type", "send"));
        // The barcode row opens a dialog showing the user's code; its bitmap is taken from the
        // dialog's content view (second child of the first child) and stored in the static
        // CaptureActivity.cameraView so the scan below has a code to read.
        StartApp.click(own, R.id.rl_barcode);
        com.karics.library.zxing.android.CaptureActivity.cameraView = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView)
                ((android.view.ViewGroup) ((android.view.ViewGroup) org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow()
                        .getDecorView().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1)).getDrawable()).getBitmap();

        MainActivity main = StartApp.start(MainActivity.class, new Intent());
        StartApp.click(main, R.id.btn_conversation);
        StartApp.click(main, R.id.rl_all_mobile);
        ChatAllHistoryActivity conversations = (ChatAllHistoryActivity) StartApp.next(main);
        // The scan entry lives in the conversation list's popup window and is clicked there
        // without showing the popup.
        conversations.popupWindow.getContentView().findViewById(R.id.ll_scan).performClick();
        Intent scan = org.robolectric.Shadows.shadowOf(conversations).getNextStartedActivity();
        com.karics.library.zxing.android.CaptureActivity camera = StartApp.start(com.karics.library.zxing.android.CaptureActivity.class, scan);
        // The capture screen's result goes back to the conversation list, which then opens the
        // scanned user's card.
        org.robolectric.Shadows.shadowOf(conversations).receiveResult(scan, org.robolectric.Shadows.shadowOf(camera).getResultCode(),
                org.robolectric.Shadows.shadowOf(camera).getResultIntent());
        PersonalDetailsActivity card = (PersonalDetailsActivity) StartApp.next(conversations);
        assertEquals("hanmeimei", card.getIntent().getStringExtra("username"));
        // Because hanmeimei is not a friend, the card's send row reads add_friend2 and sends an
        // invitation instead of opening a chat.
        assertEquals(card.getString(R.string.add_friend2), ((android.widget.TextView) card.findViewById(R.id.tv_me_send)).getText().toString());
        StartApp.click(card, R.id.rl_me_send);
        EMClient other = client(server, "hanmeimei");
        accepts(other, "lilei");
        assertTrue(EMClient.getInstance().contactManager().getAllContactsFromServer().contains("hanmeimei"));
    }

    @Test
    public void anInvitationNotifiesAndAgreeingMakesFriends() throws Exception {
        logInWithoutHanmeimei();
        ContactlistActivity contacts = contacts();
        EMClient other = client(server, "hanmeimei");
        // The peer invites lilei with the reason "hello"; the app posts a notification naming the
        // inviter.
        other.contactManager().addContact("lilei", "hello");
        android.app.NotificationManager notifications = (android.app.NotificationManager) contacts.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        StartApp.idleUntil(() -> !org.robolectric.Shadows.shadowOf(notifications).getAllNotifications().isEmpty(), 5000);
        assertEquals("hanmeimei sent you a friend request", String.valueOf(org.robolectric.Shadows.shadowOf(notifications)
                .getAllNotifications().get(0).extras.getCharSequence(android.app.Notification.EXTRA_TEXT)));

        ListView list = ((PullToRefreshListView) contacts.findViewById(R.id.list)).getRefreshableView();
        // The new-friends entry is an ordinary list row, located by its special username.
        list.performItemClick(null, row(contacts, "item_new_friends"), 0);
        NewFriendsMsgActivity invitations = (NewFriendsMsgActivity) StartApp.next(contacts);
        ListView rows = (ListView) invitations.findViewById(R.id.list);
        View invitation = rows.getAdapter().getView(0, null, rows);
        assertEquals("hanmeimei", ((android.widget.TextView) invitation.findViewById(R.id.name)).getText().toString());
        // Agreeing makes both sides friends; the peer's list is polled until it contains lilei.
        invitation.findViewById(R.id.rl_add_friends).performClick();
        StartApp.idleUntil(() -> friends(other).contains("lilei"), 5000);
        assertTrue(EMClient.getInstance().contactManager().getAllContactsFromServer().contains("hanmeimei"));
    }

    @Test
    public void theConversationListShowsUnreadMessagesFiltersAndDeletes() throws Exception {
        FavouritesTest.logIn();
        MainActivity main = StartApp.start(MainActivity.class, new Intent());
        StartApp.click(main, R.id.btn_conversation);
        StartApp.click(main, R.id.rl_all_mobile);
        ChatAllHistoryActivity conversations = (ChatAllHistoryActivity) StartApp.next(main);
        EMClient other = client(server, "hanmeimei");
        // Two messages in one conversation give a single row that shows the latest text and an
        // unread count of 2.
        other.chatManager().sendMessage(com.hyphenate.chat.EMMessage.createTxtSendMessage("hi", "lilei"));
        other.chatManager().sendMessage(com.hyphenate.chat.EMMessage.createTxtSendMessage("are you there", "lilei"));
        StartApp.idleUntil(() -> conversations.conversationAdapter.getCount() == 1, 5000);
        ListView list = (ListView) conversations.findViewById(R.id.list);
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(((android.widget.TextView) row.findViewById(R.id.message)).getText().toString().contains("are you there"));
        assertEquals("2", ((android.widget.TextView) row.findViewById(R.id.unread_msg_number)).getText().toString());

        // A query that matches no conversation empties the adapter, and an empty query brings the
        // row back.
        StartApp.type(conversations, R.id.query, "nobody");
        StartApp.idleUntil(() -> conversations.conversationAdapter.getCount() == 0, 3000);
        assertEquals(0, conversations.conversationAdapter.getCount());
        StartApp.type(conversations, R.id.query, "");
        StartApp.idleUntil(() -> conversations.conversationAdapter.getCount() == 1, 3000);
        // Deleting updates the adapter at once and also removes the conversation from the chat
        // manager.
        conversations.onContextItemSelected(menuItem(R.id.delete_conversation, 0));
        assertEquals(0, conversations.conversationAdapter.getCount());
        assertTrue(EMClient.getInstance().chatManager().getAllConversations().isEmpty());
    }

    @Test
    public void aConversationDeletedWhileFilteredLeavesTheOthers() throws Exception {
        FavouritesTest.logIn();
        // Starts on the conversation list, which two peers then message.
        ChatAllHistoryActivity conversations = GroupsTest.conversations();
        client(server, "hanmeimei").chatManager().sendMessage(com.hyphenate.chat.EMMessage.createTxtSendMessage("hi", "lilei"));
        client(server, "jim").chatManager().sendMessage(com.hyphenate.chat.EMMessage.createTxtSendMessage("hello", "lilei"));
        StartApp.idleUntil(() -> conversations.conversationAdapter.getCount() == 2, 5000);
        StartApp.type(conversations, R.id.query, "jim");
        StartApp.idleUntil(() -> conversations.conversationAdapter.getCount() == 1, 3000);
        // Position 0 refers to the filtered list, so this deletes jim's conversation; after the
        // filter is cleared only hanmeimei's remains.
        conversations.onContextItemSelected(menuItem(R.id.delete_conversation, 0));
        StartApp.type(conversations, R.id.query, "");
        StartApp.idleUntil(() -> conversations.conversationAdapter.getCount() == 1, 3000);
        assertEquals("hanmeimei", conversations.conversationAdapter.getItem(0).getUserName());
    }

    @Test
    public void aContactSearchFindsAgainAfterATypo() throws Exception {
        FavouritesTest.logIn();
        ContactlistActivity contacts = contacts();
        StartApp.idleUntil(() -> listed(contacts, "hanmeimei"), 5000);
        // "hx" matches nobody; shortening it to "h" must show hanmeimei again, so the filter has
        // to work from the full list rather than from the last narrowed result.
        StartApp.type(contacts, R.id.query, "hx");
        StartApp.idleUntil(() -> !listed(contacts, "hanmeimei"), 3000);
        StartApp.type(contacts, R.id.query, "h");
        StartApp.idleUntil(() -> listed(contacts, "hanmeimei"), 3000);
        assertTrue(listed(contacts, "hanmeimei"));
    }

    @Test
    public void aForwardedTranslationOpensTheChatWithThePickedFriend() throws Exception {
        FavouritesTest.logIn();
        ListView phrases = FavouritesTest.phrases();
        phrases.getAdapter().getView(0, null, phrases).findViewById(R.id.ibtn_transpond).performClick();
        // The forward screen is started from the application context, so its intent is read from
        // the application's shadow.
        Intent forward = org.robolectric.Shadows.shadowOf((android.app.Application) org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ForwardMessageActivity pick = StartApp.start(ForwardMessageActivity.class, forward);
        ListView friends = (ListView) pick.findViewById(R.id.list);
        int jim = 0;
        // Scans the pick list for jim; an entry for jim must exist.
        while (!"jim".equals(pick.adapter.getItem(jim).getUsername())) {
            jim++;
        }
        friends.performItemClick(null, jim, 0);
        // Picking a friend opens a confirmation whose "msg" names him; RESULT_OK sends the phrase
        // and opens the chat with jim.
        Intent confirm = org.robolectric.Shadows.shadowOf(pick).getNextStartedActivity();
        assertTrue(confirm.getStringExtra("msg").contains("jim"));
        org.robolectric.Shadows.shadowOf(pick).receiveResult(confirm, Activity.RESULT_OK, new Intent());
        ChatActivity chat = (ChatActivity) StartApp.next(pick);
        assertEquals("jim", chat.getToChatUsername());
        com.hyphenate.chat.EMMessage sent = chat.messageAdapter.getItem(0);
        // The sent message carries the phrase's text as body and its translation "hello" as the
        // "translate" attribute.
        assertEquals(FavouritesTest.field(phrases, 0, "text"), ((com.hyphenate.chat.EMTextMessageBody) sent.getBody()).getMessage());
        assertEquals("hello", sent.getStringAttribute("translate", null));
    }

    /** A second client, logged in as the given user: the other side of a chat. */
    static EMClient client(LfyServer server, String username) {
        EMClient client = new EMClient();
        // The password comes from the server's users map; an unknown username makes get return
        // null and this line throw. Results go to Quiet and are ignored, so callers wait on the
        // effects instead.
        client.login(username, server.users.get(username).password, new Quiet());
        return client;
    }

    static java.util.List<String> friends(EMClient client) {
        // Any failure, for instance a client without a session, gives an empty list so that
        // polling with idleUntil can go on.
        try {
            return client.contactManager().getAllContactsFromServer();
        } catch (Exception loggedOut) {
            return java.util.Collections.emptyList();
        }
    }

    /**
     * Callback whose methods do nothing, used when only the later effect of a login matters.
     */
    static class Quiet implements EMCallBack {
        public void onSuccess() {
        }

        public void onError(int code, String error) {
        }

        public void onProgress(int progress, String status) {
        }
    }
}
