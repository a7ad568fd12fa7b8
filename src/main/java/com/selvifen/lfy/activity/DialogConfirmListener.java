/*
 * Dialog button handler that passes the dialog and true to setDialogShowing, the same call
 * NicknameEditListener makes after a valid submit.
 */
package com.selvifen.lfy.activity;

import android.content.DialogInterface;

class DialogConfirmListener implements DialogInterface.OnClickListener {
    final MyInformationActivity activity;

    DialogConfirmListener(MyInformationActivity myInformationActivity) {
        this.activity = myInformationActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.setDialogShowing(dialog, true);
    }
}
