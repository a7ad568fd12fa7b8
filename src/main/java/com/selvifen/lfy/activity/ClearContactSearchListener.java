/*
 * Clears the contact picker's search box and then has the activity reset its list when the clear
 * button is tapped.
 */
package com.selvifen.lfy.activity;

import android.view.View;

class ClearContactSearchListener implements View.OnClickListener {
    final GroupPickContactsActivity activity;

    ClearContactSearchListener(GroupPickContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchInput.getText().clear();
        activity.resetList();
    }
}
