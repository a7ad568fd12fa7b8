/*
 * Opens the contact search screen from the chat list's popup menu, then closes that popup.
 */
package com.selvifen.lfy.activity;

import android.content.Intent;
import android.view.View;

class AddContactClickListener implements View.OnClickListener {
    final ChatAllHistoryActivity activity;

    AddContactClickListener(ChatAllHistoryActivity chatAllHistoryActivity) {
        activity = chatAllHistoryActivity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity.activityContext, AddContactSearchActivity.class));
        activity.popupWindow.dismiss();
    }
}
