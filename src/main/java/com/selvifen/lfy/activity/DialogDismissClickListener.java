/*
 * Dialog button handler that passes the dialog and true to MyInformationActivity.setDialogShowing,
 * the same value PhoneUpdateClickListener passes after accepting input.
 */
package com.selvifen.lfy.activity;

import android.content.DialogInterface;

class DialogDismissClickListener implements DialogInterface.OnClickListener{
    final MyInformationActivity activity;

    DialogDismissClickListener(MyInformationActivity a) {
        activity = a;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.setDialogShowing(dialogInterface,true);
    }
}
