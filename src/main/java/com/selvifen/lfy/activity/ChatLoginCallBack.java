/*
 * Hyphenate login callback that reports the outcome to com.easemob.applib.a.a.o() as a(true) or
 * a(false). On success it also calls C() when z() returns true. Progress updates are ignored.
 */
package com.selvifen.lfy.activity;

import com.hyphenate.EMCallBack;

final class ChatLoginCallBack implements EMCallBack {
    @Override
    public void onSuccess() {
        com.easemob.applib.a.a.o().a(true);
        if (com.easemob.applib.a.a.o().z()) {
            com.easemob.applib.a.a.o().C();
        }
    }

    @Override
    public void onError(int i, String s) {
        com.easemob.applib.a.a.o().a(false);
    }

    @Override
    public void onProgress(int i, String s) {

    }
}
