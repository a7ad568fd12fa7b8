package com.selvifen.lfy.activity;

import android.widget.Toast;

import com.selvifen.lfy.R;

class ChatRemovedRunnable implements Runnable {
    final MainActivity.ContactListener activity;
    final String name;

    ChatRemovedRunnable(MainActivity.ContactListener contactListener, String str) {
        this.activity = contactListener;
        this.name = str;
    }

    public void run() {
        String str = this.activity.mainActivity.getResources().getString(R.string.have_you_removed);
        if (ChatActivity.activityInstance != null && this.name.equals(ChatActivity.activityInstance.getChatUsername())) {
            Toast.makeText(this.activity.mainActivity, ChatActivity.activityInstance.getChatUsername() + str, Toast.LENGTH_SHORT).show();
            ChatActivity.activityInstance.finish();
        }
    }
}
