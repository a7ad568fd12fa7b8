package com.selvifen.lfy.activity;

import android.widget.Toast;

import com.selvifen.lfy.R;

/**
 * Runs on the UI thread after a remove fails. It closes the owner's progress dialog, then shows a
 * short toast.
 */
class RemoveFailureRunnable implements Runnable {
    final RemoveTask owner;
    RemoveFailureRunnable(RemoveTask owner){this.owner=owner;}
    public void run() {
        owner.progressDialog.dismiss();
        Toast.makeText(owner.context.getApplicationContext(), R.string.Removed_from_the_failure, Toast.LENGTH_SHORT).show();
    }
}
