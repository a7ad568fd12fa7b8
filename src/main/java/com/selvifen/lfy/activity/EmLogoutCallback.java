/*
 * Receives the outcome of the chat SDK logout through EMCallBack and moves it to the UI thread.
 * Success posts EmLogoutSuccessRunnable and error posts EmLogoutFailRunnable, and both use the
 * progress dialog held here.
 */
package com.selvifen.lfy.activity;

import android.app.ProgressDialog;

import com.hyphenate.EMCallBack;

class EmLogoutCallback implements EMCallBack {
    final MyInformationActivity activity;
    final ProgressDialog progressDialog;

    EmLogoutCallback(MyInformationActivity myInformationActivity, ProgressDialog progressDialog) {
        this.activity = myInformationActivity;
        this.progressDialog = progressDialog;
    }

    public void onSuccess() {
        this.activity.runOnUiThread(new EmLogoutSuccessRunnable(this));
    }

    /**
     * Progress reports are ignored, and the dialog stays up until success or error.
     */
    public void onProgress(int i, String str) {
    }

    public void onError(int i, String str) {
        this.activity.runOnUiThread(new EmLogoutFailRunnable(this));
    }
}
