/*
 * Only holds the owner and a success flag. Its run method posts a ShowRefreshFailureRunnable to
 * the UI thread, which handles both outcomes.
 */
package com.selvifen.lfy.activity;

class RefreshResultRunnable implements Runnable {
    final ContactlistActivity.ContactInfoSyncListener owner;
    final boolean success;
    RefreshResultRunnable(ContactlistActivity.ContactInfoSyncListener owner, boolean success) {
        this.owner = owner;
        this.success = success;
    }

    @Override
    public void run() {
        owner.activity.runOnUiThread(new ShowRefreshFailureRunnable(this));
    }
}
