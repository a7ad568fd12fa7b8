/*
 * Opens the contact picker for a new group chat, marking the launch with from set to chat, then
 * closes the popup menu.
 */
package com.selvifen.lfy.activity;

import android.content.Intent;
import android.view.View;

class GroupPickClickListener implements View.OnClickListener {
    final ChatAllHistoryActivity activity;

    GroupPickClickListener(ChatAllHistoryActivity chatAllHistoryActivity) {
        activity = chatAllHistoryActivity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity.activityContext, GroupPickContactsActivity.class).putExtra("from", "chat"));
        activity.popupWindow.dismiss();
    }
}
