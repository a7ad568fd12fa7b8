/*
 * Confirmation handler on the main screen: it closes the dialog, clears conflictDialogBuilder,
 * then ends MainActivity and opens the login screen.
 */
package com.selvifen.lfy.activity;

import android.content.DialogInterface;
import android.content.Intent;

class ExitLoginListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ExitLoginListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Clears the stored builder so the activity no longer holds the builder of this dialog.
        this.activity.conflictDialogBuilder = null;
        this.activity.finish();
        this.activity.startActivity(new Intent(this.activity, LfyLoginActivity.class));
    }
}
