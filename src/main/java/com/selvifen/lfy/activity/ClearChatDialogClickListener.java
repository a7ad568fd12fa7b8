/*
 * When the dialog button is pressed, calls the activity's clearHistory, empties its item list and
 * notifies the adapter so the chat list redraws with no messages.
 */
package com.selvifen.lfy.activity;

import android.content.DialogInterface;

class ClearChatDialogClickListener implements DialogInterface.OnClickListener{
    final OneMobileActivity activity;

    ClearChatDialogClickListener(OneMobileActivity a) {
        activity = a;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.clearHistory();
        activity.items.clear();
        activity.adapter.notifyDataSetChanged();
    }
}
