/*
 * Forwards a tap on a contact list row to the activity's selectContact, using the position the
 * AdapterView reports and ignoring the row view and id.
 */
package com.selvifen.lfy.activity;

import android.view.View;
import android.widget.AdapterView;

class PickContactItemClickListener implements AdapterView.OnItemClickListener {
    final PickContactNoCheckboxActivity activity;

    PickContactItemClickListener(PickContactNoCheckboxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.selectContact(position);
    }
}
