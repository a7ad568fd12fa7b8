/*
 * When run, sends the string returned by com.easemob.applib.b.a.a().j() to
 * EMClient.updateCurrentUserNick and stores the boolean result in the login activity's nickUpdated
 * field.
 */
package com.selvifen.lfy.activity;

import com.hyphenate.chat.EMClient;

class UpdateNickRunnable implements Runnable{

    final UserByUsernameResponseListener listener;

    UpdateNickRunnable(UserByUsernameResponseListener mUserByUsernameResponseListener) {
        listener = mUserByUsernameResponseListener;
    }

    @Override
    public void run() {
        listener.activity.nickUpdated = EMClient.getInstance().updateCurrentUserNick(com.easemob.applib.b.a.a().j());
    }
}
