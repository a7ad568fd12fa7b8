/*
 * Runnable for a failed blacklist removal: it dismisses the owner task's dialog and shows a short
 * failure toast through the activity's application context.
 */
package com.selvifen.lfy.activity;

import android.widget.Toast;

import com.selvifen.lfy.R;

class RemoveFailureRunnable implements Runnable {
    final RemoveBlacklistTask owner;
    RemoveFailureRunnable(RemoveBlacklistTask owner){this.owner=owner;}
    public void run() {
        owner.dialog.dismiss();
        Toast.makeText(owner.activity.getApplicationContext(), R.string.Removed_from_the_failure, Toast.LENGTH_SHORT).show();
    }
}
