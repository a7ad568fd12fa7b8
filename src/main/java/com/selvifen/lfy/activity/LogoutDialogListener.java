/*
 * OK handler for the dialog built from conflictDialogBuilder. It dismisses the dialog, sets the
 * activity's builder field to null, closes the chat history screen and opens the login screen.
 */
package com.selvifen.lfy.activity;

import android.content.DialogInterface;
import android.content.Intent;

class LogoutDialogListener implements DialogInterface.OnClickListener {

    final ChatAllHistoryActivity activity;

    LogoutDialogListener(ChatAllHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.conflictDialogBuilder = null;
        activity.finish();
        activity.startActivity(new Intent(activity, LfyLoginActivity.class));
    }
}
