/*
 * Receives the blocked-user list from the chat SDK and stores it through the contact manager. It
 * then passes a boolean to c() on the object from a.a.o(): true on success, false on error.
 */
package com.selvifen.lfy.activity;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;

final class BlackListCallback implements EMValueCallBack {
    @Override
    public void onSuccess(Object list) {
        // The raw result is cast to a list of user names; a value that is not a List fails here
        // with ClassCastException.
        saveBlackList((List) list);
    }

    /**
     * 保存黑名单
     *
     * @param blockedList
     */
    public void saveBlackList(List<String> blockedList) {
        try {
            EMClient.getInstance().contactManager().saveBlackList(blockedList);
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        // Runs even when saving threw, so the flag is true whenever the SDK call itself succeeded.
        com.easemob.applib.a.a.o().c(true);
    }

    @Override
    public void onError(int code, String message) {
        com.easemob.applib.a.a.o().c(false);
    }
}
