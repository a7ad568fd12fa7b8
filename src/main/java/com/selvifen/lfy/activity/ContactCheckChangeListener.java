/*
 * Keeps the contact picker's selection in step with one row's checkbox. Each change updates the
 * activity's selectedUsers set and selectedCount. It records the row's state in the adapter's
 * checkedStates array by position. In single-select mode it also clears every other row's flag and
 * redraws the list. A row whose username is already in existingMembers is forced back to checked.
 */
package com.selvifen.lfy.activity;

import android.util.Log;
import android.widget.CheckBox;
import android.widget.CompoundButton;

class ContactCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final GroupPickContactsActivity.ContactPickerAdapter adapter;
    final String username;
    final CheckBox checkBox;
    final int position;

    ContactCheckChangeListener(GroupPickContactsActivity.ContactPickerAdapter adapter, String username, CheckBox checkBox, int position) {
        this.adapter = adapter;
        this.username = username;
        this.checkBox = checkBox;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String tag = "GroupPickContactsActivity";

        // An existing member can't be unchecked: the box is checked again, true is recorded as its
        // state, and selectedUsers and selectedCount are left alone.
        if (adapter.activity.existingMembers.contains(username)) {
            checkBox.setChecked(true);
            isChecked = true;

        } else if (isChecked) {
            Log.i(tag, "选择的用户：" + adapter.getItem(position).getUsername());
            adapter.activity.selectedUsers.add(adapter.getItem(position).getUsername());
            adapter.activity.selectedCount++;

        } else {
            adapter.activity.selectedUsers.remove(adapter.getItem(position).getUsername());
            adapter.activity.selectedCount--;
        }
        adapter.checkedStates[position] = isChecked;
        // Single select: after a check, every other position's flag is set to false and the list
        // is redrawn, so only this row shows as checked.
        if (adapter.activity.singleSelectMode && isChecked) {
            Log.i(tag, "单选模式：" + adapter.getItem(position).getUsername());
            for (int i = 0; i < adapter.checkedStates.length; i++) {
                if (i != position) {
                    adapter.checkedStates[i] = false;
                }
            }

            adapter.activity.adapter.notifyDataSetChanged();
        }
    }
}
