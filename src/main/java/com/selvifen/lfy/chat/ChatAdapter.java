/*
 * Backs a chat list with an array of messages belonging to the chat SDK conversation opened for
 * the given username. refresh and reload only post codes 0 and 1 to a MessageHandler built on this
 * adapter, while getView reads the array by position. Each row is recycled through a ViewHolder,
 * reset, then filled by message type, with listener objects that keep the adapter and the row's
 * position. Outgoing rows show their send status, and a message not yet sent is sent from getView
 * itself through sendMsgInBackground, which attaches a status callback before calling the SDK;
 * updateSendStatus moves row updates onto the UI thread.
 */
package com.selvifen.lfy.chat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.selvifen.lfy.R;
import com.selvifen.lfy.utils.ImageCache;
import com.selvifen.lfy.utils.SmileUtils;
import com.selvifen.lfy.utils.UserUtils;

import java.io.File;
import java.util.Timer;

/**
 * The messages of one chat with a user, a group or a room: text with its translation, voice, image,
 * video, file and location, sent and received, each with its sender, status, progress and resend.
 */
public class ChatAdapter extends BaseAdapter {
	Activity activity;
	Context context;
	EMConversation conversation;
	/**
	 * Starts empty, so getCount is 0 until the array is replaced; positions index straight into
	 * it, and an out-of-range position throws ArrayIndexOutOfBoundsException.
	 */
	EMMessage[] messages = new EMMessage[0];
	private final String username;
	private final LayoutInflater inflater;
	private final Handler handler = new MessageHandler(this);
	SpeakClickListener itemListener;

	/** Speaks the translation of the message at a position; a tap on a row's translation calls it. */
	public interface SpeakClickListener {
		void speakMessage(int position);

		/**
		 * The default forwards to speakMessage, so an implementer need only supply speakMessage.
		 */
		default void onItemClick(int position) {
			speakMessage(position);
		}
	}

	public static class ViewHolder {
		ImageView avatar;
		TextView nick;
		TextView content;
		TextView translation;
		ImageView picture;
		ImageView voiceIcon;
		ProgressBar progressBar;
		TextView progressText;
		TextView percentageView;
		ImageView failIcon;
		ImageView statusView;
	}

	public ChatAdapter(Context context, String username, int chatType) {
		this.context = context;
		// The context must be an Activity; any other Context makes this cast throw
		// ClassCastException.
		this.activity = (Activity) context;
		this.username = username;
		inflater = LayoutInflater.from(context);
		// The conversation is looked up by username once, when the adapter is built.
		conversation = EMClient.getInstance().chatManager().getConversation(username);
	}

	public void setSpeakClickListener(SpeakClickListener speakClickListener) {
		this.itemListener = speakClickListener;
	}

	/** Reloads the messages from the conversation. */
	public void refresh() {
		// Posts a reload only when none is queued, so many calls in a row collapse into one.
		if (!handler.hasMessages(0)) {
			handler.sendEmptyMessage(0);
		}
	}

	/** Reloads the messages and shows the last one. */
	public void reload() {
		// Unlike refresh, both codes are queued on every call, even when one is already pending.
		handler.sendEmptyMessage(0);
		handler.sendEmptyMessage(1);
	}

	public EMMessage getMessage(int position) {
		return messages[position];
	}

	@Override
	public int getCount() {
		return messages.length;
	}

	@Override
	public EMMessage getItem(int position) {
		return messages[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final EMMessage message = getItem(position);
		ViewHolder holder;
		// The first use of a row inflates it and caches its views in a holder on the tag; later
		// uses take the holder back and skip findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_message, parent, false);
			holder = new ViewHolder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.iv_userhead);
			holder.nick = (TextView) convertView.findViewById(R.id.tv_userid);
			holder.content = (TextView) convertView.findViewById(R.id.tv_chatcontent);
			holder.translation = (TextView) convertView.findViewById(R.id.tv_translate);
			holder.picture = (ImageView) convertView.findViewById(R.id.iv_sendPicture);
			holder.voiceIcon = (ImageView) convertView.findViewById(R.id.iv_voice);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_sending);
			// progressText and percentageView point at the same TextView, and failIcon and
			// statusView at the same ImageView, so changing one changes the other.
			holder.progressText = holder.percentageView = (TextView) convertView.findViewById(R.id.percentage);
			holder.failIcon = holder.statusView = (ImageView) convertView.findViewById(R.id.msg_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		boolean received = message.direct() == EMMessage.Direct.RECEIVE;
		((LinearLayout) convertView.findViewById(R.id.ll_bubble)).setGravity((received ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL);
		// Names show only on received messages in group or room chats; one-to-one chats and own
		// messages hide them.
		holder.nick.setVisibility(received && message.getChatType() != EMMessage.ChatType.Chat ? View.VISIBLE : View.GONE);
		UserUtils.setUserNick(message.getFrom(), holder.nick);
		UserUtils.setUserAvatar(context, message.getFrom(), holder.avatar);
		holder.avatar.setOnClickListener(new MessageAvatarClickListener(this, message));
		// Only a received one-to-one message gets the blacklist long press; other rows set null so
		// a recycled row loses its old listener.
		holder.avatar.setOnLongClickListener(received && message.getChatType() == EMMessage.ChatType.Chat
				? new TextContextMenuLongClick(this, activity.getString(R.string.add_to_blacklist), position) : null);
		// Recycled rows keep the last message's state, so content, its listeners, translation,
		// picture and voice icon are reset here before the type switch sets what this message
		// needs.
		holder.content.setVisibility(View.VISIBLE);
		holder.content.setOnClickListener(null);
		holder.content.setOnLongClickListener(null);
		holder.translation.setVisibility(View.GONE);
		holder.picture.setVisibility(View.GONE);
		holder.voiceIcon.setVisibility(View.GONE);
		// The fail icon carries the message in its tag, and its click listener gets the icon, the
		// position and the message.
		holder.failIcon.setTag(message);
		holder.failIcon.setOnClickListener(new ResendClickListener(this, holder.failIcon, position, message));
		// Maps the type's ordinal to a case number through a lookup table; with no default, a type
		// without a case keeps only the reset state.
		switch (SwitchMapHolder.TYPE_CASES[message.getType().ordinal()]) {
		case 1: // LOCATION
			holder.content.setText(((EMLocationMessageBody) message.getBody()).getAddress());
			holder.content.setOnLongClickListener(new LocationContextMenuLongClick(this, position));
			break;
		case 2: // IMAGE
			EMImageMessageBody imageBody = (EMImageMessageBody) message.getBody();
			holder.content.setVisibility(View.GONE);
			showPicture(holder.picture, imageBody.getLocalUrl());
			holder.picture.setOnClickListener(new ShowImageClickListener(this, imageBody.getLocalUrl(), message, imageBody.getRemoteUrl()));
			holder.picture.setOnLongClickListener(new ImageLongClickListener(this, position));
			// Only received images still in progress get a status callback here, bound to this
			// holder.
			if (received && message.status() == EMMessage.Status.INPROGRESS) {
				message.setMessageStatusCallback(new ImageUploadCallback(this, message, holder));
			}
			break;
		case 3: // VOICE
			EMVoiceMessageBody voiceBody = (EMVoiceMessageBody) message.getBody();
			// A length of 5 is shown as 5 followed by a double quote.
			holder.content.setText(voiceBody.getLength() + "\"");
			holder.voiceIcon.setVisibility(View.VISIBLE);
			holder.voiceIcon.setImageResource(received ? R.drawable.voice_from_icon : R.drawable.voice_to_icon);
			VoicePlayClickListener voicePlayListener = new VoicePlayClickListener(message, this, activity, username);
			voicePlayListener.voiceIcon = holder.voiceIcon;
			holder.voiceIcon.setOnClickListener(voicePlayListener);
			// The long-press listener differs by direction: one class for received voice messages,
			// another for sent ones.
			holder.voiceIcon.setOnLongClickListener(received ? new VoiceContextMenuLongClickAlt(this, position) : new VoiceContextMenuLongClick(this, position));
			break;
		case 4: // VIDEO
			holder.content.setText(((EMFileMessageBody) message.getBody()).getFileName());
			holder.picture.setVisibility(View.VISIBLE);
			holder.picture.setImageResource(R.drawable.placeholder);
			holder.picture.setOnClickListener(new ShowVideoClickListener(this, message));
			holder.picture.setOnLongClickListener(new VideoLongClickListener(this, position));
			break;
		case 5: // FILE
			EMNormalFileMessageBody fileBody = (EMNormalFileMessageBody) message.getBody();
			holder.content.setText(fileBody.getFileName());
			holder.content.setOnClickListener(new OpenFileClickListener(this, fileBody.getLocalUrl(), fileBody, message));
			break;
		case 6: // TXT
			holder.content.setText(SmileUtils.getSmiledText(context, ((EMTextMessageBody) message.getBody()).getMessage()));
			holder.content.setOnClickListener(received ? new TranslateClickListenerAlt(this, message) : new TranslateClickListener(this, message));
			holder.content.setOnLongClickListener(received ? new ContextMenuLongClickListener2(this, position) : new ContextMenuLongClickListener(this, position));
			// A missing translate attribute yields the empty default, so the translation line
			// stays hidden; a non-empty one shows it with its own long press and a tap listener
			// chosen by direction.
			String translate = message.getStringAttribute("translate", "");
			if (translate.length() > 0) {
				holder.translation.setVisibility(View.VISIBLE);
				holder.translation.setText(translate);
				holder.translation.setOnLongClickListener(new TextContextMenuLongClickAlt(this, position));
				holder.translation.setOnClickListener(received ? new PositionClickListener(this, position) : new PositionClickListener2(this, position));
			}
			break;
		}
		// Received rows show the spinner only while the message is in progress and never show the
		// fail icon or percentage; sent rows go through showSendStatus.
		if (received) {
			holder.progressBar.setVisibility(message.status() == EMMessage.Status.INPROGRESS ? View.VISIBLE : View.GONE);
			holder.progressText.setVisibility(View.GONE);
			holder.failIcon.setVisibility(View.GONE);
		} else {
			showSendStatus(message, holder);
		}
		return convertView;
	}

	/** Shows a sent message's status; one not sent yet is sent now. */
	private void showSendStatus(EMMessage message, ViewHolder holder) {
		// Uses the same kind of table lookup for status: success hides every indicator, failure
		// shows only the fail icon, in progress shows the spinner, and any other status starts
		// sending.
		switch (SwitchMapHolder.STATUS_CASES[message.status().ordinal()]) {
		case 1: // SUCCESS
			holder.progressBar.setVisibility(View.GONE);
			holder.progressText.setVisibility(View.GONE);
			holder.failIcon.setVisibility(View.GONE);
			break;
		case 2: // FAIL
			holder.progressBar.setVisibility(View.GONE);
			holder.progressText.setVisibility(View.GONE);
			holder.failIcon.setVisibility(View.VISIBLE);
			break;
		case 3: // INPROGRESS
			holder.progressBar.setVisibility(View.VISIBLE);
			holder.failIcon.setVisibility(View.GONE);
			// Text messages get no progress timer; the others get one that runs at once and then
			// every 500 ms, with a task picked by type and handed its Timer.
			if (message.getType() != EMMessage.Type.TXT) {
				Timer timer = new Timer();
				timer.schedule(message.getType() == EMMessage.Type.IMAGE ? new ImageProgressTimerTask(this, holder, message, timer)
						: message.getType() == EMMessage.Type.VIDEO ? new VideoProgressTimerTask(this, holder, message, timer)
						: new SendProgressTimerTask(this, holder, message, timer), 0, 500);
			}
			break;
		default:
			sendMsgInBackground(message, holder);
		}
	}

	/** Sends a message created or set back for resending, telling the row of its outcome. */
	void sendMsgInBackground(EMMessage message, ViewHolder holder) {
		// The fail icon is hidden and the spinner shown before sending, so a resend looks in
		// progress at once.
		holder.failIcon.setVisibility(View.GONE);
		holder.progressBar.setVisibility(View.VISIBLE);
		// Text uses one callback, images another tied to the holder, and every other type, voice,
		// video, file and location included, a third tied to the message and holder.
		if (message.getType() == EMMessage.Type.TXT) {
			message.setMessageStatusCallback(new MessageSendCallback(this));
		} else if (message.getType() == EMMessage.Type.IMAGE) {
			message.setMessageStatusCallback(new ImageSendCallbackUi(this, holder));
		} else {
			message.setMessageStatusCallback(new ImageSendCallback(this, message, holder));
		}
		// The callback is set first, so it is already in place when sending starts.
		EMClient.getInstance().chatManager().sendMessage(message);
	}

	void updateSendStatus(EMMessage message, ViewHolder holder) {
		// Posts the row update to the UI thread, so this may be called from any thread.
		activity.runOnUiThread(new FileSendStatusUpdater(this, message, holder));
	}

	private void showPicture(ImageView view, String path) {
		view.setVisibility(View.VISIBLE);
		// Looks in the cache by path first; on a miss with an existing file it decodes and caches
		// the bitmap, and a null path, missing file or failed decode leaves the placeholder.
		Bitmap bitmap = path == null ? null : ImageCache.getInstance().get(path);
		if (bitmap == null && path != null && new File(path).exists()) {
			bitmap = BitmapFactory.decodeFile(path);
			if (bitmap != null) {
				ImageCache.getInstance().put(path, bitmap);
			}
		}
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		} else {
			view.setImageResource(R.drawable.placeholder);
		}
	}
}
