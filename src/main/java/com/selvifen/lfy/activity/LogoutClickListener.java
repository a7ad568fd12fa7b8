/*
 * Handles a dialog button by closing the dialog, clearing the activity's removedDialogBuilder,
 * finishing the chat list screen and opening the login screen.
 */
package com.selvifen.lfy.activity;

import android.content.DialogInterface;
import android.content.Intent;

class LogoutClickListener implements DialogInterface.OnClickListener {
    final ChatAllHistoryActivity activity;

    LogoutClickListener(ChatAllHistoryActivity chatAllHistoryActivity) {
        activity = chatAllHistoryActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.removedDialogBuilder = null;
        activity.finish();
        activity.startActivity(new Intent(activity, LfyLoginActivity.class));
    }
}
