/*
 * Worker thread that, when started, calls C() on the object returned by
 * com.easemob.applib.a.a.o(), away from the thread that started it.
 */
package com.selvifen.lfy.activity;

class BackgroundRefreshThread extends Thread {

    final ChatAllHistoryActivity.ConnectionListener owner;

    BackgroundRefreshThread(ChatAllHistoryActivity.ConnectionListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        com.easemob.applib.a.a.o().C();
    }
}
