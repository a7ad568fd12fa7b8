/*
 * Hyphenate callback for a request that returns the blocked-user list. On success it saves the
 * list through the contact manager and then calls com.easemob.applib.a.a.o().c with true; on error
 * it calls c with false.
 */
package com.selvifen.lfy.activity;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;

final class BlacklistCallBack implements EMValueCallBack {
    @Override
    public void onSuccess(Object o) {
        // Unchecked cast: only the List type is checked at runtime, so non-string elements would
        // fail later, not here.
        saveBlacklist((List<String>) o);
    }

    public void saveBlacklist(List<String> usernames) {

        //保存到本地
        try {
            // A HyphenateException here is only printed, and the call below still runs with true.
            EMClient.getInstance().contactManager().saveBlackList(usernames);
        } catch (HyphenateException e) {
            e.printStackTrace();
        }

        com.easemob.applib.a.a.o().c(true);
    }

    @Override
    public void onError(int i, String s) {
        com.easemob.applib.a.a.o().c(false);
    }
}
