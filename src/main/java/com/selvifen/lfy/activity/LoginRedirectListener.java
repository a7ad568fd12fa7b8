/*
 * Dialog button handler on the main screen: it dismisses the dialog, clears shareApi, then ends
 * MainActivity and opens the login screen.
 */
package com.selvifen.lfy.activity;

import android.content.DialogInterface;
import android.content.Intent;

class LoginRedirectListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    LoginRedirectListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // shareApi is cleared before finish, so the finished activity no longer keeps that
        // reference.
        this.activity.shareApi = null;
        this.activity.finish();
        this.activity.startActivity(new Intent(this.activity, LfyLoginActivity.class));
    }
}
