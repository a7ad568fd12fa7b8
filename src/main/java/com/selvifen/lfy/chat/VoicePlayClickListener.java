/*
 * Plays a chat voice message when its view is tapped, keeping at most one clip playing across all
 * instances through the static isPlaying flag and currentPlayListener. onClick stops whatever is
 * playing and returns if that was this message; otherwise it plays a sent message's local file or
 * a downloaded received one, or starts DownloadVoiceTask after a failed download. playVoice
 * records the message id on the ChatActivity, and stopPlayVoice clears it and redraws the adapter.
 */
package com.selvifen.lfy.chat;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.selvifen.lfy.R;
import com.selvifen.lfy.activity.ChatActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.util.EMLog;

import java.io.File;

/**
 * 显示语音图片的点击事件
 * 
 */
public class VoicePlayClickListener implements View.OnClickListener {

	private static final String TAG = "VoicePlayClickListener";
	/**
	 * The message to play; the constructor casts its body to a voice body.
	 */
	EMMessage message;
	EMVoiceMessageBody voiceBody;
	ImageView voiceIcon;
	Activity activity;
	
	/**
	 * Player for the current clip; null before playback and after PlaybackCompletionListener
	 * releases it.
	 */
	MediaPlayer mediaPlayer = null;

	private EMMessage.ChatType chatType;
	BaseAdapter adapter;

	/**
	 * Shared by all instances: true from a successful start until stopPlayVoice.
	 */
	public static boolean isPlaying = false;
	/**
	 * Set together with isPlaying, so a tap on any voice row can stop the clip that is playing.
	 */
	public static VoicePlayClickListener currentPlayListener = null;

	public VoicePlayClickListener(EMMessage message, BaseAdapter adapter, Activity activity,
                                  String username) {
		this.message = message;
		voiceBody = (EMVoiceMessageBody) message.getBody();
		this.adapter = adapter;
		this.activity = activity;
		// The chat type decides below whether a read receipt is sent.
		this.chatType = message.getChatType();
	}

	/**
	 * Stops and releases the player if present, then clears the shared flag and the activity's
	 * playing id and redraws rows; activity must be a ChatActivity.
	 */
	public void stopPlayVoice() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}

		// stop play voice
		isPlaying = false;
		((ChatActivity) activity).playMsgId = null;
		adapter.notifyDataSetChanged();
	}

	@SuppressWarnings("unused")
	public void playVoice(String filePath) {
		// A missing file returns without touching any shared state.
		File file = new File(filePath);
		if (file.exists()) {
			
			((ChatActivity) activity).playMsgId = message.getMsgId();
			AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
			
			mediaPlayer = new MediaPlayer();
			// When the flag from that settings chain is true, audio goes to the speakerphone on
			// the ring stream; otherwise it goes to the earpiece in call mode on the voice-call
			// stream.
			if (com.easemob.applib.a.a.o().n().j()) {
				audioManager.setMode(AudioManager.MODE_NORMAL);
				audioManager.setSpeakerphoneOn(true);
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
			} else {
				audioManager.setSpeakerphoneOn(false);
				audioManager.setMode(AudioManager.MODE_IN_CALL);
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
			}

			// The completion listener is attached before start so the clip's end resets state.
			try {
				mediaPlayer.setDataSource(filePath);
				mediaPlayer.prepare();
				mediaPlayer
						.setOnCompletionListener(new PlaybackCompletionListener(
								this));
				// Shared state is set only after prepare succeeds; an exception from setDataSource
				// or prepare skips it, and the outer catch discards it.
				isPlaying = true;
				currentPlayListener = this;
				mediaPlayer.start();
				updateVoiceIcon();

				// 如果是接收的消息
				if (message.direct() == EMMessage.Direct.RECEIVE) {
					try {
						// Marks the message acked before sending, and an exception reverts the
						// flag so a later play tries again; group and chat-room messages are
						// marked but send no read receipt.
						if (!message.isAcked()) {
							message.setAcked(true);
							// 告知对方已读这条消息
							if (chatType != EMMessage.ChatType.GroupChat
									&& chatType != EMMessage.ChatType.ChatRoom)
								EMClient.getInstance().chatManager()
										.ackMessageRead(message.getFrom(),
												message.getMsgId());
						}
					} catch (Exception e) {
						message.setAcked(false);
					}
					// Listened status is recorded once per received message, even when the ack
					// step failed.
					if (!message.isListened()) {
						EMClient.getInstance().chatManager().setMessageListened(message);
					}
				}
			} catch (Exception e) {
			}
		}
	}

	// set the voice icon matching the message direction
	private void updateVoiceIcon() {
		// Received messages get the incoming voice icon, sent ones the outgoing icon.
		if (message.direct() == EMMessage.Direct.RECEIVE) {
			voiceIcon.setImageResource(R.drawable.voice_from_icon);
		} else {
			voiceIcon.setImageResource(R.drawable.voice_to_icon);
		}
	}

	@Override
	public void onClick(View v) {
		String st = activity.getResources().getString(R.string.Is_download_voice_click_later);
		// Any clip already playing is stopped first; a second tap on the message that is playing
		// only stops it.
		if (isPlaying) {
			if(((ChatActivity) activity).playMsgId != null && ((ChatActivity) activity).playMsgId.equals(message.getMsgId())){
				currentPlayListener.stopPlayVoice();
				return;
			}
			currentPlayListener.stopPlayVoice();
		}

		// Sent messages play their local file without checking message status.
		if (message.direct() == EMMessage.Direct.SEND) {
			// for sent msg, we will try to play the voice file directly
			playVoice(voiceBody.getLocalUrl());
		} else {
			// Received audio plays only after a successful download and when the local path is an
			// existing regular file; an in-progress download shows the wait toast, a failed one
			// shows it and retries, and any other status does nothing.
			if (message.status() == EMMessage.Status.SUCCESS) {
				File file = new File(voiceBody.getLocalUrl());
				if (file.exists() && file.isFile()){
					playVoice(voiceBody.getLocalUrl());
				}else{
					EMLog.e(TAG, "file not exist");
				}

			} else if (message.status() == EMMessage.Status.INPROGRESS) {
				Toast.makeText(activity, st, Toast.LENGTH_SHORT).show();
			} else if (message.status() == EMMessage.Status.FAIL) {
				Toast.makeText(activity, st, Toast.LENGTH_SHORT).show();
				// When the task finishes, it redraws the adapter; playback still needs another
				// tap.
				new DownloadVoiceTask(this).execute(new Void[0]);
			}

		}
	}
}
