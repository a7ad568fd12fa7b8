/*
 * Reloads ContactlistActivity's contact list and only then notifies the adapter, so the redraw
 * shows the freshly loaded data.
 */
package com.selvifen.lfy.activity;

class ContactRefreshRunnable implements Runnable {
    final ContactlistActivity activity;

    ContactRefreshRunnable(ContactlistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadContactList();
        activity.contactAdapter.notifyDataSetChanged();
    }
}
