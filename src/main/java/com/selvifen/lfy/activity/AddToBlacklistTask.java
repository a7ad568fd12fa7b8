/*
 * Moves one user to the Hyphenate blacklist off the UI thread, then reports back on it. The result
 * runnables read the dialog and the success and failure messages stored in these fields.
 */
package com.selvifen.lfy.activity;

import android.app.ProgressDialog;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

class AddToBlacklistTask implements Runnable {

    final ContactlistActivity contactlistActivity;
    final String username;
    final ProgressDialog progressDialog;
    final String successMessage;
    final String failureMessage;

    AddToBlacklistTask(ContactlistActivity activity, String username, ProgressDialog progressDialog, String successMessage, String failureMessage) {
        this.contactlistActivity = activity;
        this.username = username;
        this.progressDialog = progressDialog;
        this.successMessage = successMessage;
        this.failureMessage = failureMessage;
    }

    @Override
    public void run() {
        try {
            // 移入黑名单
            EMClient.getInstance().contactManager().addUserToBlackList(username, false);
            // This is reached only when addUserToBlackList returned without a HyphenateException,
            // so a failed move never triggers the refresh.
            contactlistActivity.runOnUiThread(new BlacklistSuccessRunnable(this));
        } catch (HyphenateException e) {
            e.printStackTrace();
            contactlistActivity.runOnUiThread(new BlacklistFailureRunnable(this));
        }
    }
}
