package com.selvifen.lfy.activity;

import android.os.Bundle;

/**
 * The chat screen with one user (extra userId) or a group or room (extra groupId), by chatType 1, 2 or 3.
 */
public class ChatActivity extends BaseActivity {
	/** The chat screen that is open, if any. */
	public static ChatActivity activityInstance;
	String toChatUsername;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityInstance = this;
		int chatType = getIntent().getIntExtra("chatType", 1);
		toChatUsername = getIntent().getStringExtra(chatType == 1 ? "userId" : "groupId");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (activityInstance == this) {
			activityInstance = null;
		}
	}

	public String getChatUsername() {
		return toChatUsername;
	}

	public String getToChatUsername() {
		return toChatUsername;
	}
}
