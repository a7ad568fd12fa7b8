/*
 * Opens the groups list screen from the contact picker on a tap, without finishing the picker or
 * asking for a result.
 */
package com.selvifen.lfy.activity;

import android.content.Intent;
import android.view.View;

class OpenGroupsListener implements View.OnClickListener {
    final GroupPickContactsActivity activity;

    OpenGroupsListener(GroupPickContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity((new Intent(activity, GroupsActivity.class)));
    }
}
