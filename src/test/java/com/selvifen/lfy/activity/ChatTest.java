/*
 * Runs ChatActivity and the screens it opens under Robolectric against an LfyServer started for
 * each test. A second EMClient logged in as hanmeimei acts as the peer of the app user, whose
 * conversation name on the peer side is "lilei". setUp starts the server, clears
 * LfyApplication.dbHelper, logs the app in through FavouritesTest.logIn and only then builds the
 * peer. Each test acts on a view, or hands an activity result back through the shadow. It then
 * waits with StartApp.idleUntil for the adapter, the peer's conversation or an activity's
 * finishing state before asserting.
 */
package com.selvifen.lfy.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.hyphenate.chat.EMChatRoomManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.iflytek.cloud.SpeechRecognizer;
import com.selvifen.lfy.LfyApplication;
import com.selvifen.lfy.R;
import com.selvifen.lfy.StartApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

import server.LfyServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * Started again in every setUp and passed to ContactsTest.client, which looks up the peer's
     * password in it.
     */
    LfyServer server;
    /**
     * Peer client logged in as hanmeimei: what it sends to "lilei" appears in the app's chat with
     * hanmeimei, and what the app sends lands in its "lilei" conversation.
     */
    EMClient bob;

    @Before
    public void setUp() throws Exception {
        server = LfyServer.start();
        // The field is static, so it would otherwise keep the helper from an earlier test in the
        // same JVM; it is nulled before the login on the next line.
        LfyApplication.dbHelper = null;
        FavouritesTest.logIn();
        bob = ContactsTest.client(server, "hanmeimei");
    }

    /**
     * One-to-one chat whose peer name comes from the "userId" extra; group and room chats use
     * "chatType" and "groupId" instead.
     */
    static ChatActivity chatWith(String user) {
        return StartApp.start(ChatActivity.class, new Intent().putExtra("userId", user));
    }

    /**
     * Builds a fresh row view (null convertView) for the message at that position; the tests click
     * child views of these rows and check the effect on the activity.
     */
    static View row(ChatActivity chat, int position) {
        return chat.messageAdapter.getView(position, null, chat.listView);
    }

    /**
     * Casts without checking, so it only works for text messages; an image or voice body throws
     * ClassCastException.
     */
    static String text(EMMessage message) {
        return ((EMTextMessageBody) message.getBody()).getMessage();
    }

    EMMessage bobSends(EMMessage message) {
        bob.chatManager().sendMessage(message);
        return message;
    }

    /**
     * Latest message in the peer's conversation with lilei; before the peer has that conversation,
     * getConversation returns null and this call throws NullPointerException.
     */
    EMMessage bobGot() {
        return bob.chatManager().getConversation("lilei").getLastMessage();
    }

    @Test
    public void aTypedTextGoesToThePeerAndTheReplyShows() throws Exception {
        ChatActivity chat = chatWith("hanmeimei");
        // With the input still empty, send goes nowhere: the peer has no conversation with lilei
        // yet.
        StartApp.click(chat, R.id.btn_send);
        assertEquals(null, bob.chatManager().getConversation("lilei"));
        StartApp.type(chat, R.id.et_sendmessage, "hello");
        assertEquals(View.VISIBLE, chat.findViewById(R.id.btn_send).getVisibility());
        StartApp.click(chat, R.id.btn_send);
        assertEquals("hello", text(bobGot()));
        // A successful send clears the input box.
        assertEquals("", chat.messageInput.getText().toString());

        bobSends(EMMessage.createTxtSendMessage("hi lilei", "lilei"));
        // Row 0 holds the sent "hello", so the peer's reply is row 1 once the count reaches 2.
        StartApp.idleUntil(() -> chat.messageAdapter.getCount() == 2, 3000);
        assertTrue(StartApp.texts(row(chat, 1)).contains("hi lilei"));
    }

    @Test
    public void aSpokenSentenceGoesOutWithItsTranslationAndAReceivedOneIsSpoken() throws Exception {
        ChatActivity chat = chatWith("hanmeimei");
        // The static microphone field sets the phrase the recognizer reports as heard.
        SpeechRecognizer.microphone = "你好";
        StartApp.click(chat, R.id.btn_voice);
        // Robolectric only records startActivityForResult, so the test starts the voice dialog
        // itself and later passes its result back to the chat with receiveResult.
        Intent request = shadowOf(chat).getNextStartedActivityForResult().intent;
        Kdxf_VoiceDialogActivity dialog = StartApp.start(Kdxf_VoiceDialogActivity.class, request);
        StartApp.click(dialog, R.id.rl_translate_recording_voice_submit);
        StartApp.idleUntil(dialog::isFinishing, 3000);
        shadowOf(chat).receiveResult(request, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        // The send happens after the result arrives and runs asynchronously, so the test waits for
        // the peer's conversation to appear.
        StartApp.idleUntil(() -> bob.chatManager().getConversation("lilei") != null, 5000);
        assertEquals("你好", text(bobGot()));
        // The recognised sentence is the message body and its translation travels in the
        // "translate" attribute.
        assertEquals("hello", bobGot().getStringAttribute("translate", null));

        EMMessage reply = EMMessage.createTxtSendMessage("thank you", "lilei");
        reply.setAttribute("translate", "谢谢");
        bobSends(reply);
        StartApp.idleUntil(() -> chat.messageAdapter.getCount() == 2, 3000);
        // Tapping the translation view of a received row speaks that row's "translate" attribute;
        // the synthesizer's lastText records the spoken string.
        row(chat, 1).findViewById(R.id.tv_translate).performClick();
        StartApp.idleUntil(() -> "谢谢".equals(LfyApplication.getInstance().speechSynthesizer.lastText), 3000);
        assertEquals("谢谢", LfyApplication.getInstance().speechSynthesizer.lastText);

        // Each tap swaps the direction: "chen" becomes "ench" with "English" as the source label,
        // and a second tap restores "chen".
        StartApp.click(chat, R.id.ll_change_language);
        assertEquals("ench", chat.transferType);
        assertEquals("English", chat.sourceLanguageText.getText().toString());
        StartApp.click(chat, R.id.ll_change_language);
        assertEquals("chen", chat.transferType);
    }

    @Test
    public void aReceivedVoiceIsDownloadedPlayedAndMarkedListened() throws Exception {
        // The bytes only need to exist so the file can be uploaded; playback is faked by
        // ShadowMediaPlayer below.
        File recording = File.createTempFile("voice", ".amr");
        Files.write(recording.toPath(), new byte[] { 1, 2, 3 });
        // Sent before the chat opens, so the chat finds it as an already received message and
        // downloads the body.
        bobSends(EMMessage.createVoiceSendMessage(recording.getPath(), 3, "lilei"));
        ChatActivity chat = chatWith("hanmeimei");
        StartApp.idleUntil(() -> chat.messageAdapter.getCount() == 1, 3000);
        EMMessage voice = chat.messageAdapter.getItem(0);
        String local = ((EMVoiceMessageBody) voice.getBody()).getLocalUrl();
        assertTrue(new File(local).exists());
        // Robolectric's media player only accepts data sources that have registered media info;
        // this one gives a duration of 1000 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(local), new ShadowMediaPlayer.MediaInfo(1000, 0));
        assertFalse(voice.isListened());
        row(chat, 0).findViewById(R.id.iv_voice).performClick();
        // Tapping the voice icon starts playback, records that message's id in playMsgId and marks
        // the message listened.
        assertEquals(voice.getMsgId(), chat.playMsgId);
        assertTrue(voice.isListened());
    }

    @Test
    public void aReceivedImageVideoAndFileOpenInTheirScreens() throws Exception {
        // A real image from the module's resources, resolved relative to the working directory.
        File picture = new File("src/main/res/drawable/lfy.png");
        File clip = File.createTempFile("clip", ".mp4");
        File notes = File.createTempFile("notes", ".txt");
        Files.write(clip.toPath(), new byte[] { 4, 5, 6 });
        Files.write(notes.toPath(), "notes".getBytes("UTF-8"));
        bobSends(EMMessage.createImageSendMessage(picture.getAbsolutePath(), false, "lilei"));
        // Null thumbnail path and a length of 5.
        bobSends(EMMessage.createVideoSendMessage(clip.getPath(), null, 5, "lilei"));
        bobSends(EMMessage.createFileSendMessage(notes.getPath(), "lilei"));
        ChatActivity chat = chatWith("hanmeimei");
        // Rows keep send order: 0 image, 1 video, 2 file.
        StartApp.idleUntil(() -> chat.messageAdapter.getCount() == 3, 3000);

        // Image and video rows both use iv_sendPicture as their tappable view.
        row(chat, 0).findViewById(R.id.iv_sendPicture).performClick();
        ShowBigImage image = (ShowBigImage) StartApp.next(chat);
        StartApp.idleUntil(() -> image.loaded, 5000);
        assertTrue(image.loaded);

        row(chat, 1).findViewById(R.id.iv_sendPicture).performClick();
        ShowVideoActivity video = (ShowVideoActivity) StartApp.next(chat);
        VideoView player = (VideoView) video.findViewById(R.id.videoView);
        // The video screen downloads first and then sets the file on the VideoView, so the test
        // waits until the player's path equals filePath; by then the progress layout is gone.
        StartApp.idleUntil(() -> video.filePath.equals(shadowOf(player).getVideoPath()), 5000);
        assertTrue(new File(video.filePath).exists());
        assertEquals(View.GONE, video.progressLayout.getVisibility());

        row(chat, 2).findViewById(R.id.tv_chatcontent).performClick();
        ShowNormalFileActivity file = (ShowNormalFileActivity) StartApp.next(chat);
        // The file screen downloads the content, hands it to an ACTION_VIEW activity and finishes
        // itself.
        StartApp.idleUntil(file::isFinishing, 5000);
        assertEquals("notes", new String(Files.readAllBytes(file.file.toPath()), "UTF-8"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(file).getNextStartedActivity().getAction());
    }

    @Test
    public void aRefusedMessageShowsResendAndIsDeliveredAfterTheConfirm() throws Exception {
        // While the peer blacklists lilei, the server refuses delivery, so the send ends in FAIL.
        bob.contactManager().addUserToBlackList("lilei", false);
        ChatActivity chat = chatWith("hanmeimei");
        StartApp.type(chat, R.id.et_sendmessage, "are you there");
        StartApp.click(chat, R.id.btn_send);
        StartApp.idleUntil(() -> chat.messageAdapter.getCount() == 1, 3000);
        assertEquals(EMMessage.Status.FAIL, chat.messageAdapter.getItem(0).status());
        View failIcon = row(chat, 0).findViewById(R.id.msg_status);
        assertEquals(View.VISIBLE, failIcon.getVisibility());

        bob.contactManager().removeUserFromBlackList("lilei");
        failIcon.performClick();
        // Tapping the fail icon opens a confirm screen for result, carrying the confirm_resend
        // text in its "msg" extra.
        Intent confirm = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(chat.getString(R.string.confirm_resend), confirm.getStringExtra("msg"));
        // Confirming is fed back as RESULT_OK with "position" naming the row to resend; the row's
        // status then becomes SUCCESS.
        shadowOf(chat).receiveResult(confirm, Activity.RESULT_OK, new Intent().putExtra("position", 0));
        StartApp.idleUntil(() -> bob.chatManager().getConversation("lilei") != null, 3000);
        assertEquals("are you there", text(bobGot()));
        assertEquals(EMMessage.Status.SUCCESS, chat.messageAdapter.getItem(0).status());
    }

    @Test
    public void aLongPressedTextIsCopiedAndDeletedThroughTheContextMenu() throws Exception {
        ChatActivity chat = chatWith("hanmeimei");
        StartApp.type(chat, R.id.et_sendmessage, "copy me");
        StartApp.click(chat, R.id.btn_send);
        StartApp.idleUntil(() -> chat.messageAdapter.getCount() == 1, 3000);
        row(chat, 0).findViewById(R.id.tv_chatcontent).performLongClick();
        // The long press opens ContextMenu for result; the result code picks the action and
        // "position" the message, and the same request intent serves both results below.
        Intent menu = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(ContextMenu.class.getName(), menu.getComponent().getClassName());
        shadowOf(chat).receiveResult(menu, ContextMenu.RESULT_CODE_COPY, new Intent().putExtra("position", 0));
        assertEquals("copy me", ((ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        shadowOf(chat).receiveResult(menu, ContextMenu.RESULT_CODE_DELETE, new Intent().putExtra("position", 0));
        StartApp.idleUntil(() -> chat.messageAdapter.getCount() == 0, 3000);
        // Deleting also removes the message from the app's stored conversation, which is keyed by
        // the peer name.
        assertTrue(EMClient.getInstance().chatManager().getConversation("hanmeimei").getAllMessages().isEmpty());
    }

    @Test
    public void aGroupChatShowsItsMembersNamesAndClosesWhenTheUserIsRemoved() throws Exception {
        EMClient jim = ContactsTest.client(server, "jim");
        // The peer creates the group as owner with lilei and jim as members.
        EMGroup group = bob.groupManager().createGroup("Trip", "", new String[] { "lilei", "jim" }, "",
                new EMGroupManager.EMGroupOptions());
        // chatType 2 opens a group chat by the "groupId" extra; the chat-room test uses 3.
        ChatActivity chat = StartApp.start(ChatActivity.class, new Intent().putExtra("chatType", 2).putExtra("groupId", group.getGroupId()));
        assertEquals("Trip", ((TextView) chat.findViewById(R.id.name)).getText().toString());
        // The peer sends first and jim second, so their messages become rows 0 and 1.
        for (EMClient member : new EMClient[] { bob, jim }) {
            EMMessage message = EMMessage.createTxtSendMessage("hi from " + member.getCurrentUser(), group.getGroupId());
            message.setChatType(EMMessage.ChatType.GroupChat);
            member.chatManager().sendMessage(message);
        }
        StartApp.idleUntil(() -> chat.messageAdapter.getCount() == 2, 3000);
        assertTrue(StartApp.texts(row(chat, 0)).contains("hanmeimei"));
        assertTrue(StartApp.texts(row(chat, 1)).contains("jim"));
        // Group rows show the sender's name in tv_userid.
        assertEquals(View.VISIBLE, row(chat, 1).findViewById(R.id.tv_userid).getVisibility());

        // Removing lilei from the group makes the open group chat finish itself.
        bob.groupManager().removeUserFromGroup(group.getGroupId(), "lilei");
        StartApp.idleUntil(chat::isFinishing, 3000);
        assertTrue(chat.isFinishing());
    }

    @Test
    public void aJoinedChatRoomShowsItsMembersAndLeavingClosesIt() throws Exception {
        EMChatRoomManager.createRoom("room1", "Lobby", "hanmeimei");
        ChatActivity chat = StartApp.start(ChatActivity.class, new Intent().putExtra("chatType", 3).putExtra("groupId", "room1"));
        // The room is joined after the activity starts, so messageAdapter stays null until that
        // completes.
        StartApp.idleUntil(() -> chat.messageAdapter != null, 3000);
        assertEquals("Lobby", ((TextView) chat.findViewById(R.id.name)).getText().toString());
        StartApp.click(chat, R.id.iv_details);
        ChatRoomDetailsActivity details = (ChatRoomDetailsActivity) StartApp.next(chat);
        TextView name = (TextView) details.findViewById(R.id.group_name);
        StartApp.idleUntil(() -> name.getText().length() > 0, 3000);
        // The title is the room name followed by the member count, here 1, and lilei is the first
        // listed member.
        assertEquals("Lobby(1人)", name.getText().toString());
        assertEquals("lilei", details.adapter.getItem(0));

        StartApp.click(details, R.id.btn_exit_grp);
        StartApp.idleUntil(details::isFinishing, 3000);
        // Leaving from the details screen finishes the chat too and drops the room from the local
        // chat room manager.
        assertTrue(chat.isFinishing());
        assertEquals(null, EMClient.getInstance().chatroomManager().getChatRoom("room1"));
    }

    @Test
    public void pullingDownAtTheTopLoadsOlderMessages() throws Exception {
        for (int i = 1; i <= 25; i++) {
            bobSends(EMMessage.createTxtSendMessage("message " + i, "lilei"));
        }
        // Loads the stored conversations so the 25 messages are present locally when the chat
        // opens.
        EMClient.getInstance().chatManager().loadAllConversations();
        ChatActivity chat = chatWith("hanmeimei");
        // The first page holds the 20 newest messages, 6 through 25, so row 0 is "message 6".
        StartApp.idleUntil(() -> chat.messageAdapter.getCount() == 20, 3000);
        assertEquals("message 6", text(chat.messageAdapter.getItem(0)));
        chat.listView.setSelection(0);
        StartApp.idleUntil(() -> chat.listView.getFirstVisiblePosition() == 0, 3000);
        long now = SystemClock.uptimeMillis();
        // A press at y=10 followed by a move to y=200 is a 190-pixel downward drag, which the
        // refresh layout takes as a pull; the 5 older messages are then prepended, making "message
        // 1" row 0.
        chat.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        chat.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 10, 200, 0));
        StartApp.idleUntil(() -> chat.messageAdapter.getCount() == 25, 3000);
        assertEquals("message 1", text(chat.messageAdapter.getItem(0)));
    }

    @Test
    public void theDiagnoseScreenFromTheSettingsUploadsTheLog() throws Exception {
        // Path to the diagnose screen: main, the "me" tab, settings, then diagnose.
        MainActivity main = StartApp.start(MainActivity.class, new Intent());
        StartApp.click(main, R.id.btn_me);
        StartApp.click(main, R.id.rl_me_setting);
        Activity settings = StartApp.next(main);
        StartApp.click(settings, R.id.rl_diagnose);
        DiagnoseActivity diagnose = (DiagnoseActivity) StartApp.next(settings);
        StartApp.click(diagnose, R.id.button_uploadlog);
        // The upload shows a progress dialog that closes once the upload ends, and a success toast
        // follows.
        StartApp.idleUntil(() -> !diagnose.progressDialog.isShowing(), 3000);
        assertEquals(diagnose.getString(R.string.Log_uploaded_successfully), ShadowToast.getTextOfLatestToast());
    }
}
