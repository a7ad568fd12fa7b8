/*
 * Holds the splash screen for at least two seconds, then opens GuideActivity and finishes the
 * splash. When UserManager.o().t() is true, loading all groups and conversations counts toward
 * those two seconds; otherwise the thread simply sleeps the full two seconds.
 */
package com.selvifen.lfy.activity;

import android.content.Intent;

import com.selvifen.lfy.UserManager;
import com.hyphenate.chat.EMClient;

class SplashStartTask implements Runnable {
    final SplashActivity activity;
    SplashStartTask(SplashActivity activity) {
        this.activity=activity;
    }

    @Override
    public void run() {
        if (UserManager.o().t()) {
            long start = System.currentTimeMillis();
            EMClient.getInstance().groupManager().loadAllGroups();
            EMClient.getInstance().chatManager().loadAllConversations();
            long costTime = System.currentTimeMillis() - start;
            // Example: if loading takes 1500 ms, the thread sleeps the remaining 500 ms; at 2000
            // ms or more it does not sleep at all.
            if (2000 - costTime > 0) {
                try {
                    Thread.sleep(2000 - costTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
        }
        Intent intent = new Intent(activity, GuideActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
