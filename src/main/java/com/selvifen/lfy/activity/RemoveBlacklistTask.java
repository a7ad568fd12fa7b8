/*
 * Calls the chat SDK's removeUserFromBlackList for one username, then uses runOnUiThread to post
 * RemoveBlacklistSuccess, which drops the user from the list, or RemoveFailureRunnable if the call
 * threw.
 */
package com.selvifen.lfy.activity;

import android.app.ProgressDialog;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

class RemoveBlacklistTask implements Runnable {
    final BlacklistActivity activity;
    final String username;
    final ProgressDialog dialog;

    RemoveBlacklistTask(BlacklistActivity activity,String username,ProgressDialog dialog) {
        this.activity=activity;
        this.username = username;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            // 移出黑名单
            EMClient.getInstance().contactManager().removeUserFromBlackList(username);
            activity.runOnUiThread(new RemoveBlacklistSuccess(this));
        } catch (HyphenateException e) {
            // Only HyphenateException is caught here. The failure runnable receives this task, so
            // it can reach the dialog and the username.
            e.printStackTrace();
            activity.runOnUiThread(new RemoveFailureRunnable(this));
        }
    }
}
