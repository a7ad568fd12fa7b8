/*
 * Runs one conversation screen. onCreate reads chatType and the peer or group id and wires the
 * views. For a room it joins and returns early, before initConversation and initMessageList run;
 * for a single or group chat it opens the conversation and message list at once. Typed text goes
 * straight to sendText. Recognised speech comes back through onActivityResult and is sent by
 * TranslateTask together with its translation. While resumed, the activity listens for messages
 * and acks and reloads or refreshes the adapter on the UI thread. Group and room listeners stay
 * registered until onDestroy.
 */
package com.selvifen.lfy.activity;

import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.selvifen.lfy.LfyApplication;
import com.selvifen.lfy.R;
import com.selvifen.lfy.domain.FriendsUser;
import com.selvifen.lfy.chat.ChatAdapter;
import com.selvifen.lfy.chat.ChatMessageAdapter;
import com.selvifen.lfy.chatpullrefresh.PullRefreshLayout;
import com.selvifen.lfy.dialog.AlertDialog;
import com.selvifen.lfy.utils.UserUtils;

import org.dralero.asrcloud.DKTranslate;

import java.util.Arrays;
import java.util.List;

/**
 * The chat screen with one user (extra userId) or a group or room (extra groupId), by chatType 1, 2 or 3.
 * Text is typed or spoken; a spoken sentence goes out with its translation in the attribute translate.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener, EMMessageListener {
	/**
	 * Values of the "chatType" extra. initConversation and sendText treat anything other than
	 * single or group as a room.
	 */
	public static final int CHATTYPE_SINGLE = 1;
	public static final int CHATTYPE_GROUP = 2;
	public static final int CHATTYPE_CHATROOM = 3;
	/**
	 * Its result carries an action for the message at extra "position". It shares the value 3 with
	 * CHATTYPE_CHATROOM, but the two are never compared.
	 */
	static final int REQUEST_CODE_CONTEXT_MENU = 3;
	static final int REQUEST_CODE_ADD_TO_BLACKLIST = 25;
	/**
	 * Request code whose "result" extra onActivityResult reads as recognised speech or as a marker
	 * string.
	 */
	static final int REQUEST_CODE_VOICE = 1111;
	/**
	 * Messages loaded per page, both when the conversation opens and on each pull to refresh.
	 */
	static final int PAGE_SIZE = 20;
	/** The chat screen that is open, if any, under each name its callers use. */
	public static ChatActivity activityInstance, instance, G;

	Context context;
	String toChatUsername;
	int chatType;
	String transferType;
	public String playMsgId;
	EMChatRoom chatRoom;
	EMConversation conversation;
	ChatAdapter messageAdapter;
	ListView listView;
	int minItemCount = PAGE_SIZE;
	PullRefreshLayout refreshLayout;
	EditText messageInput;
	View moreMenuLayout, inputBarLayout, voiceBarLayout, textInputLayout, voiceInputLayout, extraButton, emojiLayout,
			moreLayout, voiceButton, sendButton, voiceInputView;
	ImageView emojiIconNormal, emojiIconChecked;
	TextView sourceLanguageText, targetLanguageText;
	GroupListener groupListener;
	ChatRoomListener chatRoomListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		// All three static names point at the newest chat screen. onDestroy clears them only while
		// they still point at this one, so an older screen closing does not clear a newer one.
		activityInstance = instance = G = this;
		context = this;
		// The chat type defaults to single when the extra is absent.
		chatType = getIntent().getIntExtra("chatType", CHATTYPE_SINGLE);
		// A single chat reads "userId"; groups and rooms read "groupId". That id becomes the
		// conversation id and the message recipient.
		toChatUsername = getIntent().getStringExtra(chatType == CHATTYPE_SINGLE ? "userId" : "groupId");
		initView();
		TextView title = (TextView) findViewById(R.id.name);
		if (chatType == CHATTYPE_CHATROOM) {
			findViewById(R.id.iv_details).setVisibility(View.VISIBLE);
			// A listener is created only for rooms; onDestroy removes it only when it is non-null.
			chatRoomListener = new ChatRoomListener(this);
			EMClient.getInstance().chatroomManager().addChatRoomChangeListener(chatRoomListener);
			ProgressDialog progressDialog = ProgressDialog.show(this, "", getString(R.string.Is_landing));
			EMClient.getInstance().chatroomManager().joinChatRoom(toChatUsername, new JoinRoomCallback(this, progressDialog));
			// For rooms nothing below runs here: no conversation, no message list and no forwarded
			// send.
			return;
		}
		if (chatType == CHATTYPE_GROUP) {
			findViewById(R.id.iv_details).setVisibility(View.VISIBLE);
			EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
			// Falls back to the raw id when the group is not in the local cache.
			title.setText(group != null ? group.getGroupName() : toChatUsername);
			groupListener = new GroupListener();
			EMClient.getInstance().groupManager().addGroupChangeListener(groupListener);
		} else {
			FriendsUser user = UserUtils.getUserInfo(toChatUsername);
			// Uses the nick when the user and the nick both exist, otherwise the raw id.
			title.setText(user != null && user.getNick() != null ? user.getNick() : toChatUsername);
		}
		initConversation();
		initMessageList();
		// A forwarded text carries its "translate" attribute along. It is sent only after the
		// adapter exists, because sendText reloads it.
		String forwardContent = getIntent().getStringExtra("forward_msg_content");
		if (forwardContent != null) {
			sendText(forwardContent, getIntent().getStringExtra("translate"));
		}
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.list);
		refreshLayout = (PullRefreshLayout) findViewById(R.id.chat_pull_refresh);
		messageInput = (EditText) findViewById(R.id.et_sendmessage);
		moreMenuLayout = findViewById(R.id.more);
		inputBarLayout = findViewById(R.id.rl_bottom);
		voiceBarLayout = findViewById(R.id.recording_container);
		textInputLayout = findViewById(R.id.edittext_layout);
		// Both fields refer to the same view.
		voiceInputLayout = voiceInputView = findViewById(R.id.btn_press_to_speak);
		extraButton = findViewById(R.id.btn_more);
		emojiLayout = findViewById(R.id.ll_face_container);
		moreLayout = findViewById(R.id.ll_btn_container);
		voiceButton = findViewById(R.id.btn_voice);
		sendButton = findViewById(R.id.btn_send);
		emojiIconNormal = (ImageView) findViewById(R.id.iv_emoticons_normal);
		emojiIconChecked = (ImageView) findViewById(R.id.iv_emoticons_checked);
		sourceLanguageText = (TextView) findViewById(R.id.tv_source_language);
		targetLanguageText = (TextView) findViewById(R.id.tv_target_language);
		transferType = LfyApplication.getInstance().getLanguage();
		// Any other value keeps the labels from the layout. The same string is passed to the
		// translator as its language.
		if ("ench".equals(transferType)) {
			sourceLanguageText.setText("English");
			targetLanguageText.setText("Chinese");
		}
		findViewById(R.id.ll_change_language).setOnClickListener(new TranslateToggleListener(this));
		voiceButton.setOnClickListener(new VoiceButtonClickListener(this));
		voiceInputView.setOnClickListener(new VoiceButtonClickListener(this));
		findViewById(R.id.btn_set_mode_voice).setOnClickListener(new InputModeClickListener(this));
		messageInput.addTextChangedListener(new InputTextWatcher(this));
		// Nine cells: eight expression names, then the delete cell last. The same adapter instance
		// also goes to the click listener.
		ChatMessageAdapter expressionAdapter = new ChatMessageAdapter(this, 0, Arrays.asList(
				"ee_1", "ee_2", "ee_3", "ee_4", "ee_5", "ee_6", "ee_7", "ee_8", "delete_expression"));
		((GridView) emojiLayout).setAdapter(expressionAdapter);
		((GridView) emojiLayout).setOnItemClickListener(new ExpressionItemClickListener(this, expressionAdapter));
		// All these views route to onClick. An id not matched there does nothing.
		for (int id : new int[] { R.id.iv_back, R.id.iv_details, R.id.btn_send,
				R.id.btn_set_mode_keyboard, R.id.btn_more, R.id.iv_emoticons_normal, R.id.iv_emoticons_checked }) {
			findViewById(id).setOnClickListener(this);
		}
	}

	/** Opens the conversation and loads its latest page of messages. */
	void initConversation() {
		// Single chats map to Chat, groups to GroupChat and anything else to ChatRoom. The final
		// true makes the service create the conversation if it does not exist yet.
		conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
				chatType == CHATTYPE_SINGLE ? EMConversation.EMConversationType.Chat : chatType == CHATTYPE_GROUP
						? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.ChatRoom, true);
		// Messages are marked read before anything is shown, so opening the screen clears the
		// unread count.
		conversation.markAllMessagesAsRead();
		List<EMMessage> messages = conversation.getAllMessages();
		// Tops the in-memory list up to one page. With 5 in memory out of 50 stored, it loads 15
		// more before the oldest one, messages.get(0). With none in memory it passes null as the
		// start id.
		if (messages.size() < conversation.getAllMsgCount() && messages.size() < PAGE_SIZE) {
			conversation.loadMoreMsgFromDB(messages.isEmpty() ? null : messages.get(0).getMsgId(), PAGE_SIZE - messages.size());
		}
	}

	void initMessageList() {
		messageAdapter = new ChatAdapter(this, toChatUsername, chatType);
		messageAdapter.setSpeakClickListener(new SpeakMessageCallback(this));
		listView.setAdapter(messageAdapter);
		listView.setOnScrollListener(new ChatScrollListener(this));
		listView.setOnTouchListener(new ChatTouchListener(this));
		refreshLayout.setRefreshListener(new ChatRefreshListener(this));
		refreshLayout.setTopCheck(new PullDownConditionChecker(this));
		// Reloads only after the scroll, touch and refresh listeners are set.
		messageAdapter.reload();
	}

	/** Loads the page of messages before the first one shown. */
	void loadMoreMessages() {
		List<EMMessage> messages = conversation.getAllMessages();
		// Loads one page before the oldest message in memory. An empty conversation or an empty
		// page leaves the list untouched, which is how the top of the history shows.
		if (!messages.isEmpty() && !conversation.loadMoreMsgFromDB(messages.get(0).getMsgId(), PAGE_SIZE).isEmpty()) {
			messageAdapter.refresh();
		}
	}

	/** Sends a text, with its translation when there is one. */
	void sendText(String content, String translate) {
		// Empty text is dropped. The content itself must not be null.
		if (content.length() == 0) {
			return;
		}
		EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
		// Single chats keep the message's default chat type.
		if (chatType != CHATTYPE_SINGLE) {
			message.setChatType(chatType == CHATTYPE_GROUP ? EMMessage.ChatType.GroupChat : EMMessage.ChatType.ChatRoom);
		}
		// Only a non-null translation becomes the "translate" attribute; typed text passes null
		// and goes without one.
		if (translate != null) {
			message.setAttribute("translate", translate);
		}
		EMClient.getInstance().chatManager().sendMessage(message);
		// The reload shows the new message at once.
		messageAdapter.reload();
		// The input is cleared on every send, even when the text came from speech or a forward.
		messageInput.setText("");
		setResult(RESULT_OK);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_details:
			// The details button is visible only for groups and rooms, so any type other than
			// group opens room details.
			startActivity(chatType == CHATTYPE_GROUP ? new Intent(this, GroupDetailsActivity.class).putExtra("groupId", toChatUsername)
					: new Intent(this, ChatRoomDetailsActivity.class).putExtra("roomId", toChatUsername));
			break;
		case R.id.btn_send:
			sendText(messageInput.getText().toString(), null);
			break;
		case R.id.btn_set_mode_keyboard:
			voiceInputLayout.setVisibility(View.GONE);
			textInputLayout.setVisibility(View.VISIBLE);
			extraButton.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_more:
		case R.id.iv_emoticons_normal:
		case R.id.iv_emoticons_checked:
			// All three buttons toggle the same state. The more menu's visibility decides, and the
			// emoji grid and both icons follow it.
			boolean show = moreMenuLayout.getVisibility() != View.VISIBLE;
			moreMenuLayout.setVisibility(show ? View.VISIBLE : View.GONE);
			emojiLayout.setVisibility(show ? View.VISIBLE : View.GONE);
			emojiIconNormal.setVisibility(show ? View.GONE : View.VISIBLE);
			emojiIconChecked.setVisibility(show ? View.VISIBLE : View.GONE);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results without data, or arriving before the message list exists (as in a room before it
		// is built), are ignored.
		if (data == null || messageAdapter == null) {
			return;
		}
		// -1 when the caller set no position.
		int position = data.getIntExtra("position", -1);
		if (requestCode == REQUEST_CODE_CONTEXT_MENU) {
			EMMessage message = messageAdapter.getItem(position);
			// This branch runs for any result code. Copy and forward assume a text body.
			if (resultCode == ContextMenu.RESULT_CODE_COPY) {
				((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE))
						.setText(((EMTextMessageBody) message.getBody()).getMessage());
			} else if (resultCode == ContextMenu.RESULT_CODE_DELETE) {
				conversation.removeMessage(message.getMsgId());
				messageAdapter.refresh();
			} else if (resultCode == ContextMenu.RESULT_CODE_FORWARD) {
				startActivity(new Intent(this, ForwardMessageActivity.class).putExtra("forward_msg_id", message.getMsgId())
						.putExtra("forward_msg_content", ((EMTextMessageBody) message.getBody()).getMessage())
						.putExtra("translate", message.getStringAttribute("translate", null)));
			}
		} else if (resultCode != RESULT_OK) {
			// Every other request acts only on RESULT_OK.
			return;
		} else if (requestCode >= 5 && requestCode <= 14) {
			// 重发: the row sends a message set back to CREATE again
			messageAdapter.getItem(position).setStatus(EMMessage.Status.CREATE);
			messageAdapter.refresh();
		} else if (requestCode == REQUEST_CODE_ADD_TO_BLACKLIST) {
			ProgressDialog progressDialog = ProgressDialog.show(this, "", getString(R.string.Is_moved_into_blacklist));
			// Blacklists the sender of the message at that position on a worker thread while the
			// dialog shows.
			new Thread(new BlacklistAddTask(this, messageAdapter.getItem(position).getFrom(), progressDialog)).start();
		} else if (requestCode == REQUEST_CODE_VOICE) {
			String result = data.getStringExtra("result");
			// Null, empty or the error marker give an error toast. The no-result marker asks the
			// user to speak again. The stop marker sends nothing. Anything else is recognised text
			// and is translated.
			if (result == null || result.equals("") || result.equals("ZTSpeechRecognizer.ZR_ERROR")) {
				Toast.makeText(context, getString(R.string.recognition_error), Toast.LENGTH_SHORT).show();
			} else if (result.equals("ZTSpeechRecognizer.No_RESULT")) {
				Toast.makeText(context, getString(R.string.say_again), Toast.LENGTH_SHORT).show();
			} else if (!result.equals("ZTSpeechRecognizer.ZR_STOP_NULL")) {
				new TranslateTask().execute(result, transferType);
			}
		}
	}

	/** Translates a spoken sentence, then sends it with its translation. */
	class TranslateTask extends AsyncTask<String, Integer, String> {
		/**
		 * Set in doInBackground and read in onPostExecute, which runs after it, so the sentence
		 * and its translation stay paired.
		 */
		String text;

		@Override
		protected String doInBackground(String... params) {
			// params[0] is the sentence and params[1] the language code from transferType.
			text = params[0];
			try {
				DKTranslate dkTranslate = new DKTranslate();
				dkTranslate.setLanguage(params[1]);
				dkTranslate.setServerAddr("web1.app-server.example:8080");
				// The reply bytes are decoded with the platform default charset.
				return new String(dkTranslate.postTextData(text));
			} catch (Exception e) {
				// On any failure the error text is sent as the translation, so the sentence still
				// goes out.
				return getString(R.string.translating_error);
			}
		}

		@Override
		protected void onPostExecute(String translation) {
			// Runs on the UI thread, where sendText touches the adapter and the input field.
			sendText(text, translation);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Listening happens only while resumed. Messages that arrive while paused show through the
		// refresh below on the next resume.
		EMClient.getInstance().chatManager().addMessageListener(this);
		if (messageAdapter != null) {
			messageAdapter.refresh();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		EMClient.getInstance().chatManager().removeMessageListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static names only if no newer chat screen has replaced them.
		if (activityInstance == this) {
			activityInstance = instance = G = null;
		}
		if (groupListener != null) {
			EMClient.getInstance().groupManager().removeGroupChangeListener(groupListener);
		}
		if (chatRoomListener != null) {
			EMClient.getInstance().chatroomManager().removeChatRoomChangeListener(chatRoomListener);
		}
	}

	@Override
	public void onMessageReceived(List<EMMessage> messages) {
		for (EMMessage message : messages) {
			// In a single chat the peer is the sender; in group and room chats it is the
			// recipient. Each of these is compared with toChatUsername.
			String from = message.getChatType() == EMMessage.ChatType.Chat ? message.getFrom() : message.getTo();
			if (from.equals(toChatUsername)) {
				// One reload is posted per matching message, so a batch of three posts three
				// reloads.
				runOnUiThread(new ReloadMessagesTask(this));
			}
		}
	}

	@Override
	public void onCmdMessageReceived(List<EMMessage> messages) {
	}

	@Override
	public void onMessageReadAckReceived(List<EMMessage> messages) {
		// Acks and changes refresh the list for any conversation, not only this one.
		runOnUiThread(new RefreshMessagesTask(this));
	}

	@Override
	public void onMessageDeliveryAckReceived(List<EMMessage> messages) {
		runOnUiThread(new RefreshMessagesTask(this));
	}

	@Override
	public void onMessageChanged(EMMessage message, Object change) {
		runOnUiThread(new RefreshMessagesTask(this));
	}

	public String getChatUsername() {
		return toChatUsername;
	}

	/**
	 * Same value as getChatUsername.
	 */
	public String getToChatUsername() {
		return toChatUsername;
	}

	public ListView getMessageListView() {
		return listView;
	}

	void hideKeyboard() {
		// With no focused view there is no window token, so nothing is hidden.
		if (getCurrentFocus() != null) {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/** Closes the chat of a group that is dissolved or that the user is removed from. */
	public class GroupListener implements EMGroupChangeListener {
		final ChatActivity chatActivity = ChatActivity.this;

		@Override
		public void onUserRemoved(String groupId, String groupName) {
			// The group id goes with the runnable posted to the UI thread.
			runOnUiThread(new GroupKickRunnable(this, groupId));
		}

		@Override
		public void onGroupDestroy(String groupId, String groupName) {
			runOnUiThread(new GroupClosedRunnable(this, groupId));
		}

		/**
		 * Invitations and applications are ignored on the chat screen.
		 */
		@Override
		public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
		}

		@Override
		public void onInvitationAccpted(String groupId, String invitee, String reason) {
		}

		@Override
		public void onInvitationDeclined(String groupId, String invitee, String reason) {
		}

		@Override
		public void onApplicationReceived(String groupId, String groupName, String applyer, String reason) {
		}

		@Override
		public void onApplicationAccept(String groupId, String groupName, String accepter) {
		}

		@Override
		public void onApplicationDeclined(String groupId, String groupName, String decliner, String reason) {
		}

		@Override
		public void onAutoAcceptInvitationFromGroup(String groupId, String inviter, String inviteMessage) {
		}
	}
}
