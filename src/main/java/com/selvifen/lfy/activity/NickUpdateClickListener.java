/*
 * Shows a progress dialog and keeps it in the activity's field so the result runnables can dismiss
 * it, then starts NickUpdateTask on a new thread.
 */
package com.selvifen.lfy.activity;

import android.app.ProgressDialog;
import android.view.View;

class NickUpdateClickListener implements View.OnClickListener {

    final OfflinePushNickActivity activity;

    NickUpdateClickListener(OfflinePushNickActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        activity.progressDialog = ProgressDialog.show(activity, "update nickname...", "waiting...");

        new Thread(new NickUpdateTask(this)).start();

    }
}
