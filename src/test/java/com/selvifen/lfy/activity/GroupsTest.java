/*
 * Robolectric tests drive the group screens against an LfyServer started for each test. They cover
 * creating groups from the conversation list and from the new-group screen, searching the picker
 * and the group list, the owner's actions in the details, a member muting and leaving, invites and
 * join requests, the offline push nickname and joining from outside. setUp logs the app in (its
 * user is lilei, as the owner checks show) and makes two more clients. The static helpers open
 * screens, tick contacts, find grid cells and look groups up, so the tests read as a sequence of
 * taps.
 */
package com.selvifen.lfy.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.selvifen.lfy.LfyApplication;
import com.selvifen.lfy.R;
import com.selvifen.lfy.StartApp;
import com.selvifen.pulltorefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import server.LfyServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GroupsTest {
    LfyServer server;
    /**
     * bob is a second client signed in as hanmeimei and jim one signed in as jim, so the tests can
     * make, invite to and apply to groups as other users on the same server.
     */
    EMClient bob;
    EMClient jim;

    @Before
    public void setUp() throws Exception {
        server = LfyServer.start();
        // dbHelper is static and so outlives the previous test's application. It is set to null
        // before the login.
        LfyApplication.dbHelper = null;
        FavouritesTest.logIn();
        bob = ContactsTest.client(server, "hanmeimei");
        jim = ContactsTest.client(server, "jim");
    }

    /**
     * Opens the main screen, taps the conversation tab and then its rl_all_mobile entry, and
     * returns the ChatAllHistoryActivity that the tap started.
     */
    static ChatAllHistoryActivity conversations() throws Exception {
        MainActivity main = StartApp.start(MainActivity.class, new Intent());
        StartApp.click(main, R.id.btn_conversation);
        StartApp.click(main, R.id.rl_all_mobile);
        return (ChatAllHistoryActivity) StartApp.next(main);
    }

    /** Ticks the given contacts in the picker, as a tap on each row does. */
    static void tick(GroupPickContactsActivity pick, String... usernames) {
        ListView list = (ListView) pick.findViewById(R.id.list);
        // Every adapter position is checked against the usernames. Each match gets a freshly built
        // row view and its own item click, and a name with no row is silently skipped.
        for (int i = 0; i < pick.adapter.getCount(); i++) {
            if (Arrays.asList(usernames).contains(pick.adapter.getItem(i).getUsername())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
    }

    /**
     * Searches only the groups held by the app's own client and returns the first with that exact
     * name, or null. The tests use null to show that a group was left.
     */
    static EMGroup named(String name) {
        for (EMGroup group : EMClient.getInstance().groupManager().getAllGroups()) {
            if (group.getGroupName().equals(name)) {
                return group;
            }
        }
        return null;
    }

    /** The grid's cell at a position, as laid out on the screen. */
    static View cell(GroupDetailsActivity details, int position) {
        GridView grid = (GridView) details.findViewById(R.id.gridview);
        // Running the queued main-looper work first lets the grid lay out its children. Children
        // are indexed from the first visible position, so a cell scrolled out of view gives null.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    /** Taps the control that shows a string, as its text or its description. */
    static void press(Activity activity, int text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(text),
                View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // The first match is clicked. If no view shows the string, get(0) throws and the test
        // fails.
        found.get(0).performClick();
    }

    static int member(GroupDetailsActivity details, String username) {
        // The tests read a negative position as the member being absent from the grid.
        return details.memberAdapter.getPosition(username);
    }

    @Test
    public void aGroupMadeFromTheConversationListGetsItsAvatarAndOpensItsChat() throws Exception {
        ChatAllHistoryActivity conversations = conversations();
        conversations.addGroupItem.performClick();
        GroupPickContactsActivity pick = (GroupPickContactsActivity) StartApp.next(conversations);
        tick(pick, "hanmeimei", "jim");
        StartApp.click(pick, R.id.btn_save);
        // Group creation ends asynchronously, so the test polls for up to 5 s until a group exists
        // before reading the first one.
        StartApp.idleUntil(() -> !EMClient.getInstance().groupManager().getAllGroups().isEmpty(), 5000);
        EMGroup group = EMClient.getInstance().groupManager().getAllGroups().get(0);
        assertEquals("lilei", group.getOwner());
        assertTrue(group.getMembers().containsAll(Arrays.asList("hanmeimei", "jim")));
        Intent chat = shadowOf(pick).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat must open with chatType 2 and the new group's id, the same extras the owner
        // test uses to open a group chat directly.
        assertEquals(2, chat.getIntExtra("chatType", 0));
        assertEquals(group.getGroupId(), chat.getStringExtra("groupId"));
        // The avatar arrives after the group exists, so a second wait follows. The image recorded
        // for the avatar must be one the server made.
        StartApp.idleUntil(() -> server.groupAvatars.containsKey(group.getGroupId()), 5000);
        assertTrue(server.madeImages.containsKey(server.groupAvatars.get(group.getGroupId()).get("image")));
    }

    @Test
    public void aContactTickedInASearchIsTheOneAdded() throws Exception {
        ChatAllHistoryActivity conversations = conversations();
        conversations.addGroupItem.performClick();
        GroupPickContactsActivity pick = (GroupPickContactsActivity) StartApp.next(conversations);
        StartApp.type(pick, R.id.query, "ji");
        // Waiting for a single row ensures hanmeimei is filtered out before tick runs, so only jim
        // can be clicked.
        StartApp.idleUntil(() -> pick.adapter.getCount() == 1, 3000);
        tick(pick, "jim");
        StartApp.click(pick, R.id.btn_save);
        StartApp.idleUntil(() -> !EMClient.getInstance().groupManager().getAllGroups().isEmpty(), 5000);
        java.util.List<String> members = EMClient.getInstance().groupManager().getAllGroups().get(0).getMembers();
        assertTrue(members.contains("jim"));
        assertFalse(members.contains("hanmeimei"));
    }

    @Test
    public void aPublicGroupFromTheNewGroupScreenIsListedFilteredAndOpened() throws Exception {
        // hanmeimei's group with lilei in it gives the app's user one group before Hikers is made,
        // which is why the list later holds three rows.
        bob.groupManager().createGroup("Trip", "", new String[] { "lilei" }, "", new EMGroupManager.EMGroupOptions());
        ContactlistActivity contacts = ContactsTest.contacts();
        StartApp.idleUntil(() -> ContactsTest.listed(contacts, "item_groups"), 5000);
        ((PullToRefreshListView) contacts.findViewById(R.id.list)).getRefreshableView()
                .performItemClick(null, ContactsTest.row(contacts, "item_groups"), 0);
        GroupsActivity groups = (GroupsActivity) StartApp.next(contacts);
        ListView list = (ListView) groups.findViewById(R.id.list);
        // Row 0 of the group list opens NewGroupActivity, so it is the create entry rather than a
        // group.
        list.performItemClick(null, 0, 0);
        NewGroupActivity create = (NewGroupActivity) StartApp.next(groups);
        StartApp.type(create, R.id.edit_group_name, "Hikers");
        ((CheckBox) create.findViewById(R.id.cb_public)).setChecked(true);
        press(create, R.string.button_save);
        // The picker is started for a result and never runs by itself here. The test builds it
        // from that intent, then hands its result code and intent back to the create screen with
        // receiveResult.
        Intent picking = shadowOf(create).getNextStartedActivityForResult().intent;
        GroupPickContactsActivity pick = StartApp.start(GroupPickContactsActivity.class, picking);
        tick(pick, "jim");
        StartApp.click(pick, R.id.btn_save);
        shadowOf(create).receiveResult(picking, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        StartApp.idleUntil(create::isFinishing, 5000);
        EMGroup hikers = named("Hikers");
        assertTrue(hikers.isPublic());
        assertTrue(hikers.getMembers().contains("jim"));
        assertEquals(hikers.getGroupId(), shadowOf(create).getNextStartedActivity().getStringExtra("groupId"));

        // onResume is called directly so the list reloads with Hikers. The three rows are the
        // create entry, Trip and Hikers.
        groups.onResume();
        list = (ListView) groups.findViewById(R.id.list);
        assertEquals(3, list.getAdapter().getCount());
        StartApp.type(groups, R.id.query, "Hik");
        // After filtering by "Hik" the adapter holds two entries and list position 1 is Hikers.
        // Clicking it must open a group chat for Hikers.
        StartApp.idleUntil(() -> groups.groupAdapter.getCount() == 2, 3000);
        list.performItemClick(null, 1, 1);
        Intent chat = shadowOf(groups).getNextStartedActivity();
        assertEquals(2, chat.getIntExtra("chatType", 0));
        assertEquals(hikers.getGroupId(), chat.getStringExtra("groupId"));
    }

    @Test
    public void theOwnerRenamesAddsRemovesBlocksAndDissolves() throws Exception {
        EMGroup group = EMClient.getInstance().groupManager().createGroup("Team", "", new String[] { "hanmeimei" }, "",
                new EMGroupManager.EMGroupOptions());
        ChatActivity chat = StartApp.start(ChatActivity.class, new Intent().putExtra("chatType", 2).putExtra("groupId", group.getGroupId()));
        StartApp.click(chat, R.id.iv_details);
        GroupDetailsActivity details = (GroupDetailsActivity) StartApp.next(chat);
        TextView title = (TextView) details.findViewById(R.id.group_name);
        // The title is the name followed by the member count. Here 2 covers the owner and the one
        // invited member. It fills asynchronously, hence the poll. Dissolve shows because lilei
        // owns the group.
        StartApp.idleUntil(() -> title.getText().toString().equals("Team(2)"), 3000);
        assertEquals(View.VISIBLE, details.dissolveGroupView.getVisibility());

        StartApp.click(details, R.id.rl_change_group_name);
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(rename).getView()).setText("Crew");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StartApp.idleUntil(() -> title.getText().toString().startsWith("Crew("), 3000);
        assertEquals("Crew", group.getGroupName());

        // The second-to-last grid cell starts the contact picker for a result, so it acts as the
        // add cell. jim is picked and the result is fed back by hand.
        cell(details, details.memberAdapter.getCount() - 2).performClick();
        Intent picking = shadowOf(details).getNextStartedActivityForResult().intent;
        GroupPickContactsActivity pick = StartApp.start(GroupPickContactsActivity.class, picking);
        tick(pick, "jim");
        StartApp.click(pick, R.id.btn_save);
        shadowOf(details).receiveResult(picking, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        StartApp.idleUntil(() -> member(details, "jim") >= 0, 5000);
        assertTrue(group.getMembers().contains("jim"));

        // Tapping the last cell and then jim's cell removes jim. The wait also needs the server to
        // hold an avatar for the group, which the removal is expected to produce.
        cell(details, details.memberAdapter.getCount() - 1).performClick();
        cell(details, member(details, "jim")).performClick();
        StartApp.idleUntil(() -> member(details, "jim") < 0 && server.groupAvatars.containsKey(group.getGroupId()), 5000);
        assertFalse(group.getMembers().contains("jim"));

        // A long click on hanmeimei starts a confirmation for a result. Answering RESULT_OK moves
        // her out of the grid and onto the group's blacklist.
        cell(details, member(details, "hanmeimei")).performLongClick();
        Intent confirm = shadowOf(details).getNextStartedActivityForResult().intent;
        shadowOf(details).receiveResult(confirm, Activity.RESULT_OK, new Intent());
        StartApp.idleUntil(() -> member(details, "hanmeimei") < 0, 5000);
        StartApp.click(details, R.id.rl_blacklist);
        GroupBlacklistActivity blacklist = (GroupBlacklistActivity) StartApp.next(details);
        StartApp.idleUntil(() -> blacklist.adapter != null && blacklist.adapter.getCount() == 1, 5000);
        assertEquals("hanmeimei", blacklist.adapter.getItem(0));
        // The context-menu remove on row 0 unblocks hanmeimei. The service's blocked list must
        // then be empty, not just the screen's.
        blacklist.onContextItemSelected(ContactsTest.menuItem(R.id.remove, 0));
        StartApp.idleUntil(() -> blacklist.adapter.getCount() == 0, 5000);
        assertTrue(EMClient.getInstance().groupManager().getBlockedUsers(group.getGroupId()).isEmpty());
        press(blacklist, R.string.back);
        assertTrue(blacklist.isFinishing());

        // Dissolving must finish both the details screen and the chat that opened it, and the
        // group must be gone from the local client.
        StartApp.click(details, R.id.btn_exitdel_grp);
        StartApp.idleUntil(details::isFinishing, 3000);
        assertTrue(chat.isFinishing());
        assertEquals(null, EMClient.getInstance().groupManager().getGroup(group.getGroupId()));
    }

    @Test
    public void aMemberMutesTheGroupThenLeavesIt() throws Exception {
        EMGroup club = bob.groupManager().createGroup("Club", "", new String[] { "lilei" }, "", new EMGroupManager.EMGroupOptions());
        GroupDetailsActivity details = StartApp.start(GroupDetailsActivity.class, new Intent().putExtra("groupId", club.getGroupId()));
        // Leave shows and dissolve stays hidden because lilei is a member, not the owner, of Club.
        StartApp.idleUntil(() -> details.leaveGroupView.getVisibility() == View.VISIBLE, 3000);
        assertEquals(View.GONE, details.dissolveGroupView.getVisibility());
        StartApp.click(details, R.id.rl_switch_block_groupmsg);
        StartApp.idleUntil(() -> details.blockedIcon.getVisibility() == View.VISIBLE, 3000);
        EMMessage muted = EMMessage.createTxtSendMessage("quiet please", club.getGroupId());
        muted.setChatType(EMMessage.ChatType.GroupChat);
        bob.chatManager().sendMessage(muted);
        // The condition never holds, so this idles the full 500 ms. That gives the muted message
        // time to arrive if it were going to be stored.
        StartApp.idleUntil(() -> false, 500);
        assertEquals(null, EMClient.getInstance().chatManager().getConversation(club.getGroupId()));
        StartApp.click(details, R.id.btn_exit_grp);
        StartApp.idleUntil(details::isFinishing, 3000);
        assertEquals(null, named("Club"));
        // club is the object returned to bob, and it must also have lost lilei after the leave.
        assertFalse(club.getMembers().contains("lilei"));
    }

    @Test
    public void anInvitationIsNotedAndAJoinRequestIsAgreedTo() throws Exception {
        ChatAllHistoryActivity conversations = conversations();
        EMGroup trip = bob.groupManager().createGroup("Trip", "", new String[0], "", new EMGroupManager.EMGroupOptions());
        bob.groupManager().inviteUser(trip.getGroupId(), new String[] { "lilei" }, "come along");
        // The invite reaches lilei as a message in a conversation keyed by the group id. It reads
        // the inviter's name, a space, then the invite string. bob, who invited, gets no such
        // conversation.
        StartApp.idleUntil(() -> EMClient.getInstance().chatManager().getConversation(trip.getGroupId()) != null, 3000);
        assertEquals("hanmeimei " + conversations.getString(R.string.Invite_you_to_join_a_group_chat),
                ((EMTextMessageBody) EMClient.getInstance().chatManager().getConversation(trip.getGroupId()).getLastMessage().getBody()).getMessage());
        assertNull(bob.chatManager().getConversation(trip.getGroupId()));

        EMGroupManager.EMGroupOptions approval = new EMGroupManager.EMGroupOptions();
        approval.style = EMGroupManager.EMGroupStyle.EMGroupStylePublicJoinNeedApproval;
        EMGroup mine = EMClient.getInstance().groupManager().createGroup("Mine", "", new String[0], "", approval);
        Throwable[] failed = new Throwable[1];
        // applyJoinToGroup runs on its own thread, which is joined at once. The one-slot array
        // carries any Throwable out, since the lambda cannot assign a local variable.
        Thread apply = new Thread(() -> {
            try {
                jim.groupManager().applyJoinToGroup(mine.getGroupId(), "let me in");
            } catch (Throwable e) {
                failed[0] = e;
            }
        });
        apply.start();
        apply.join();
        assertNull(failed[0]);
        // The group needs approval, so applying alone must not add jim.
        assertFalse(mine.getMembers().contains("jim"));
        ContactlistActivity contacts = ContactsTest.contacts();
        ((PullToRefreshListView) contacts.findViewById(R.id.list)).getRefreshableView()
                .performItemClick(null, ContactsTest.row(contacts, "item_new_friends"), 0);
        NewFriendsMsgActivity requests = (NewFriendsMsgActivity) StartApp.next(contacts);
        ListView rows = (ListView) requests.findViewById(R.id.list);
        // Row 0 of the new-friends list must be jim's request, and its rl_add_friends button
        // agrees to it.
        View request = rows.getAdapter().getView(0, null, rows);
        assertEquals("jim", ((TextView) request.findViewById(R.id.name)).getText().toString());
        request.findViewById(R.id.rl_add_friends).performClick();
        StartApp.idleUntil(() -> mine.getMembers().contains("jim"), 5000);
        assertTrue(mine.getMembers().contains("jim"));
    }

    @Test
    public void anOfflinePushNicknameFromTheSettingsIsHeldByTheChatService() throws Exception {
        MainActivity main = StartApp.start(MainActivity.class, new Intent());
        StartApp.click(main, R.id.btn_me);
        StartApp.click(main, R.id.rl_me_setting);
        Activity settings = StartApp.next(main);
        StartApp.click(settings, R.id.rl_offline_push_nick);
        OfflinePushNickActivity nick = (OfflinePushNickActivity) StartApp.next(settings);
        StartApp.type(nick, R.id.et_input_nickname, "Lee");
        StartApp.click(nick, R.id.btn_save);
        StartApp.idleUntil(nick::isFinishing, 3000);
        // The saved nickname must be the one the chat service holds for lilei.
        assertEquals("Lee", EMClient.nickOf("lilei"));
    }

    @Test
    public void aPublicGroupSeenFromOutsideShowsItsOwnerAndJoins() throws Exception {
        EMGroupManager.EMGroupOptions open = new EMGroupManager.EMGroupOptions();
        open.style = EMGroupManager.EMGroupStyle.EMGroupStylePublicOpenJoin;
        EMGroup hikers = bob.groupManager().createGroup("Hikers", "", new String[] { "jim" }, "", open);
        GroupSimpleDetailActivity outside = StartApp.start(GroupSimpleDetailActivity.class, new Intent().putExtra("groupId", hikers.getGroupId()));
        TextView admin = (TextView) outside.findViewById(R.id.tv_admin);
        // The group loads on a worker thread, so the test waits for the owner text before reading
        // it. Join is visible because lilei is not yet a member of this open public group.
        StartApp.idleUntil(() -> admin.getText().length() > 0, 5000);
        assertEquals("hanmeimei", admin.getText().toString());
        StartApp.click(outside, R.id.btn_add_to_group);
        StartApp.idleUntil(outside::isFinishing, 5000);
        assertTrue(hikers.getMembers().contains("lilei"));
    }
}
