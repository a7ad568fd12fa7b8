/*
 * Runs when a contact removal is reported. If the open chat screen is talking to the removed user,
 * it shows a toast and closes that screen.
 */
package com.selvifen.lfy.activity;

import android.widget.Toast;

import com.selvifen.lfy.R;

class ChatRemovedRunnable implements Runnable {
    final MainActivity.ContactListener listener;
    final String name;

    ChatRemovedRunnable(MainActivity.ContactListener contactListener, String name) {
        this.listener = contactListener;
        this.name = name;
    }

    public void run() {
        String str = this.listener.mainActivity.getResources().getString(R.string.have_you_removed);
        // The static instance is checked first because no chat screen may be open, and removals of
        // other users are ignored.
        if (ChatActivity.activityInstance != null && this.name.equals(ChatActivity.activityInstance.getChatUsername())) {
            // The toast text is the chat username followed by the localized removal message.
            Toast.makeText(this.listener.mainActivity, ChatActivity.activityInstance.getChatUsername() + str, Toast.LENGTH_SHORT).show();
            ChatActivity.activityInstance.finish();
        }
    }
}
