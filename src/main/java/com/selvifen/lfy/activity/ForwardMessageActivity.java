/*
 * Lets the user pick a contact to forward a message to, reusing the contact list of
 * PickContactNoCheckboxActivity. The message id, content and translation arrive as extras, the
 * chosen contact is confirmed through the AlertDialog activity, and on confirmation a ChatActivity
 * for that contact is opened with the same extras.
 */
package com.selvifen.lfy.activity;

import android.content.Intent;
import android.os.Bundle;

import com.selvifen.lfy.R;
import com.selvifen.lfy.dialog.AlertDialog;
import com.selvifen.lfy.domain.FriendsUser;

/**
 * 发送消息页面
 * 
 */
public class ForwardMessageActivity extends PickContactNoCheckboxActivity {


	private String messageId, messageContent ;
	private FriendsUser targetUser;
	private String translateText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		messageId = getIntent().getStringExtra("forward_msg_id");
		messageContent = getIntent().getStringExtra("forward_msg_content");
		translateText = getIntent().getStringExtra("translate");
	}

	@Override
	protected void selectContact(int position) {
		// Stored in a field because the confirmation result returns later in onActivityResult.
		targetUser = adapter.getItem(position);
		
		Intent intent = new Intent(ForwardMessageActivity.this, AlertDialog.class);
		intent.putExtra("cancel", true);
		intent.putExtra("titleIsCancel", true);
		intent.putExtra("msg",getString(R.string.confirm_forward_to, targetUser.getUsername()));
		// The result is handled below on RESULT_OK alone; the request code is not checked.
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// 发送
			// 关闭聊天窗口
			try {
				// Any open chat is closed first; exceptions, such as when no instance is set, are
				// ignored.
				ChatActivity.activityInstance.finish();
			} catch (Exception e) {
			}
			
			Intent intent = new Intent(this, ChatActivity.class);
			// Without a chosen contact this returns early, which also skips the super call below.
			if (targetUser == null) {
				return;
			}
			intent.putExtra("userId", targetUser.getUsername());
			intent.putExtra("forward_msg_id",messageId);
			intent.putExtra("forward_msg_content",messageContent);
			intent.putExtra("translate", translateText);
			startActivity(intent);
			finish();
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
}
