/*
 * Opens the contact picker for the group shown on the details screen. It logs the given message,
 * then starts GroupPickContactsActivity for a result with request code 0, passing the activity's
 * groupId as the groupId extra.
 */
package com.selvifen.lfy.activity;

import android.content.Intent;
import android.view.View;

import com.hyphenate.util.EMLog;

class OpenContactPickerListener implements View.OnClickListener {
    final GroupDetailsActivity.GroupDetailsAdapter adapter;
    final String message;

    OpenContactPickerListener(GroupDetailsActivity.GroupDetailsAdapter adapter, String message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        EMLog.d("GroupDetailsActivity", message);
        adapter.activity.startActivityForResult((new Intent(adapter.activity, GroupPickContactsActivity.class)).putExtra("groupId", adapter.activity.groupId), 0);
    }
}
