/*
 * Always hides the contact list's progress bar. It also refreshes the list, but only when it was
 * constructed with refresh set to true.
 */
package com.selvifen.lfy.activity;

import android.view.View;

class HideLoadingRunnable implements Runnable {
    final ContactlistActivity.ContactSyncListener owner;
    final boolean refresh;
    HideLoadingRunnable(ContactlistActivity.ContactSyncListener owner, boolean refresh) {
        this.owner = owner;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        owner.activity.progressBar.setVisibility(View.GONE);
        if (refresh) {
            owner.activity.refresh();
        }
    }
}
