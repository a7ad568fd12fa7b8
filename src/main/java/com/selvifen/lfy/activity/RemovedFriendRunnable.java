/*
 * Runs after a friend is removed. If the open chat screen is talking to that friend, it shows a
 * toast with the friend's name and the removed text, then closes that chat screen; otherwise it
 * does nothing.
 */
package com.selvifen.lfy.activity;

import android.widget.Toast;

import com.selvifen.lfy.R;

class RemovedFriendRunnable implements Runnable {
	final LfyLoginActivity.ContactListener owner;
	final String friendName;

	RemovedFriendRunnable(LfyLoginActivity.ContactListener contactListener, String friendName) {
		owner = contactListener;
		this.friendName = friendName;
	}

	@Override
	public void run() {
		String st10 = owner.loginActivity.getResources().getString(R.string.have_you_removed);
		if (ChatActivity.activityInstance != null
				&& friendName.equals(ChatActivity.activityInstance.getToChatUsername())) {
			Toast.makeText(owner.loginActivity, ChatActivity.activityInstance.getToChatUsername() + st10,
					Toast.LENGTH_LONG).show();
			ChatActivity.activityInstance.finish();
		}
	}

}
