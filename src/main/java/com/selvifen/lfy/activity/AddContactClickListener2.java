/*
 * A click on the bound view opens AddContactSearchActivity from the contact list's context, with
 * no extras attached to the intent.
 */
package com.selvifen.lfy.activity;

import android.content.Intent;
import android.view.View;

class AddContactClickListener2 implements View.OnClickListener {
    final ContactlistActivity contactlistActivity;

    AddContactClickListener2(ContactlistActivity activity) {
        this.contactlistActivity = activity;
    }

    @Override
    public void onClick(View v) {
        contactlistActivity.startActivity(new Intent(contactlistActivity.context,
                AddContactSearchActivity.class));
    }
}
