/*
 * UI-thread task that hides the chat history activity's error layout, which it reaches through the
 * connection listener that holds it.
 */
package com.selvifen.lfy.activity;

import android.view.View;

class HideViewRunnable implements Runnable {

    final ChatAllHistoryActivity.ConnectionListener holder;

    HideViewRunnable(ChatAllHistoryActivity.ConnectionListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.errorLayout.setVisibility(View.GONE);
    }
}
