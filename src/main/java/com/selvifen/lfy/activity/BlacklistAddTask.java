/*
 * Adds one user to the Hyphenate blacklist through a blocking call, so it is meant to run on a
 * background thread. It then hands the outcome to the UI thread. Success and failure each post
 * their own UI task, which reads this task's activity and progress dialog to dismiss the dialog
 * and show a toast.
 */
package com.selvifen.lfy.activity;

import android.app.ProgressDialog;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

class BlacklistAddTask implements Runnable {
    final ChatActivity chatActivity;
    final String username;
    final ProgressDialog progressDialog;

    BlacklistAddTask(ChatActivity chatActivity, String username, ProgressDialog progressDialog) {
        this.chatActivity = chatActivity;
        this.username = username;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        try {
            EMClient.getInstance().contactManager().addUserToBlackList(this.username, false);
            this.chatActivity.runOnUiThread(new BlacklistSuccessUiTask(this));
        } catch (HyphenateException e) {
            e.printStackTrace();
            this.chatActivity.runOnUiThread(new BlacklistFailureUiTask(this));
        }
    }
}
