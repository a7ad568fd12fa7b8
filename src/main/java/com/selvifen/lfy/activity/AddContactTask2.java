/*
 * Calls the chat client's addContact for the query string, then uses runOnUiThread to post
 * AddContactSuccess or AddContactFailure to the activity, depending on whether the call threw.
 */
package com.selvifen.lfy.activity;

import com.selvifen.lfy.R;
import com.hyphenate.chat.EMClient;

class AddContactTask2 implements Runnable {
    final AddContactSearchActivity activity;
    final String query;

    AddContactTask2(AddContactSearchActivity activity, String query) {
        this.activity=activity;
        this.query = query;
    }

    @Override
    public void run() {
        try {
            activity.getResources().getString(R.string.Add_a_friend);
            EMClient.getInstance().contactManager().addContact(query, com.easemob.applib.b.a.a().n());
            activity.runOnUiThread(new AddContactSuccess(this));

        } catch (final Exception e) {

            // Catching Exception means any failure, not just SDK errors, reaches the UI thread and
            // closes the dialog there.
            activity.runOnUiThread(new AddContactFailure(this,e));
        }
    }
}
