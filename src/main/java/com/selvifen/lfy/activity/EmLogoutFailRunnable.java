/*
 * UI-thread step for a failed logout: it closes the progress dialog from the callback and shows
 * the localized logout failure toast, leaving stored credentials untouched.
 */
package com.selvifen.lfy.activity;

import android.widget.Toast;

import com.selvifen.lfy.R;

class EmLogoutFailRunnable implements Runnable {
    final EmLogoutCallback callback;

    EmLogoutFailRunnable(EmLogoutCallback emLogoutCallback) {
        this.callback = emLogoutCallback;
    }

    public void run() {
        this.callback.progressDialog.dismiss();
        Toast.makeText(this.callback.activity.context, this.callback.activity.getString(R.string.loginout_fail), Toast.LENGTH_SHORT).show();
    }
}
