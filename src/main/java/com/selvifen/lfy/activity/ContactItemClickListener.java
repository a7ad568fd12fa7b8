/*
 * Makes a tap anywhere on a contact row toggle that row's checkbox, so the selection is handled by
 * whatever change listener is on the box rather than here.
 */
package com.selvifen.lfy.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.selvifen.lfy.R;

class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final GroupPickContactsActivity activity;

    ContactItemClickListener(GroupPickContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
        checkBox.toggle();
    }
}
