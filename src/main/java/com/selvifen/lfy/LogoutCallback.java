/*
 * Wraps the caller's logout callback for UserManager. On success it drops the cached friends and
 * robots maps, resets UserManager2 and clears the contact cache, and only then notifies the
 * caller. Errors and progress pass through unchanged, and a null caller callback is skipped in
 * every branch.
 */
package com.selvifen.lfy;

import com.hyphenate.EMCallBack;

import java.util.Map;

class LogoutCallback implements EMCallBack {
    final UserManager owner;
    final EMCallBack callback;

    LogoutCallback(UserManager owner1, EMCallBack callback1) {
        owner = owner1;
        callback = callback1;
    }

    @Override
    public void onSuccess() {
        owner.setFriendsMap(null);

        owner.setRobotsMap(null);

        owner.getUserManager().reset();
        //清除数据
        owner.getDemoModel().clearUserCache();
        if (callback != null) {
            callback.onSuccess();

        }

    }

    @Override
    public void onError(int error, String errorMsg) {
        if (callback != null) {
            callback.onError(error, errorMsg);

        }
    }

    @Override
    public void onProgress(int progress, String status) {
        if (callback != null) {
            callback.onProgress(progress, status);

        }
    }
}
