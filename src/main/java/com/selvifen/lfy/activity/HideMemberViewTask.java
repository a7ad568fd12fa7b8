/*
 * Hides the group details screen's loading view. Because it changes a view, it must run on the UI
 * thread.
 */
package com.selvifen.lfy.activity;

import android.view.View;

class HideMemberViewTask implements Runnable {
    final GroupDetailsWrapper holder;

    HideMemberViewTask(GroupDetailsWrapper holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.loadingView.setVisibility(View.INVISIBLE);
    }
}
