/*
 * Sends a contact request for one username off the UI thread, with a localized reason string, then
 * posts the success or failure runnable back to the UI thread.
 */
package com.selvifen.lfy.activity;

import com.selvifen.lfy.R;
import com.hyphenate.chat.EMClient;

class AddContactTask implements Runnable{
    final PersonalDetailsActivity activity;
    final String username;

    AddContactTask(PersonalDetailsActivity activity, String username) {
        this.activity = activity;
        this.username = username;
    }

    @Override
    public void run() {
        try {
            //参数为要添加的好友的username和添加理由
            String s1 = activity.getResources().getString(R.string.Add_a_friend);
            EMClient.getInstance().contactManager().addContact(username, s1);
            activity.runOnUiThread(new AddContactSuccessRunnable(this));
        } catch (final Exception e) {
            activity.runOnUiThread(new AddContactFailureRunnable(this,e));
        }
    }
}
