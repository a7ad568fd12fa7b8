/*
 * UI-thread step for a successful logout: it clears the saved username and password, closes the
 * progress dialog, and replaces the profile screen with the login screen.
 */
package com.selvifen.lfy.activity;

import android.content.Intent;

import com.selvifen.lfy.LfyApplication;

class EmLogoutSuccessRunnable implements Runnable {
    final EmLogoutCallback callback;

    EmLogoutSuccessRunnable(EmLogoutCallback emLogoutCallback) {
        this.callback = emLogoutCallback;
    }

    public void run() {
        LfyApplication.getInstance().setPassword(null);
        LfyApplication.getInstance().setUsername((String) null);
        // Runs after the credentials are cleared and before the dialog is dismissed.
        com.easemob.applib.b.a.a().w();
        this.callback.progressDialog.dismiss();
        // finish comes before startActivity, so the login screen takes the place of this one.
        this.callback.activity.finish();
        this.callback.activity.startActivity(new Intent(this.callback.activity.context, LfyLoginActivity.class));
    }
}
