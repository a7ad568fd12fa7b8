/*
 * Runs off the UI thread. It sends the activity's nickname field text to the chat SDK and posts
 * the failure or success runnable according to the returned flag.
 */
package com.selvifen.lfy.activity;

import com.hyphenate.chat.EMClient;

class NickUpdateTask implements Runnable {
    final NickUpdateClickListener clickListener;

    NickUpdateTask(NickUpdateClickListener nickUpdateClickListener) {
        clickListener = nickUpdateClickListener;
    }

    @Override
    public void run() {
        boolean updatenick = EMClient.getInstance().updateCurrentUserNick(
                clickListener.activity.nickEdit.getText().toString());

        if (!updatenick) {

            clickListener.activity.runOnUiThread(new NickUpdateFailureRunnable(this));
        } else {
            clickListener.activity.runOnUiThread(new NickUpdateSuccessRunnable(this));
            // Only on success is the activity finished; after a failure it stays open for another
            // try.
            clickListener.activity.finish();
        }
    }
}
