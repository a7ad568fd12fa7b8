/*
 * A click on the bound view only finishes the contact list activity, and the view itself is not
 * inspected.
 */
package com.selvifen.lfy.activity;

import android.view.View;

class ContactlistCloseListener implements View.OnClickListener {
    final ContactlistActivity contactlistActivity;

    ContactlistCloseListener(ContactlistActivity activity) {
        this.contactlistActivity = activity;
    }

    @Override
    public void onClick(View v) {
        contactlistActivity.finish();
    }
}
