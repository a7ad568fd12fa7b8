/*
 * Dialog button handler whose only action is to call MyInformationActivity.logout, whichever
 * button was pressed.
 */
package com.selvifen.lfy.activity;

import android.content.DialogInterface;

class LogoutOnClickListener implements DialogInterface.OnClickListener {
    final MyInformationActivity activity;

    LogoutOnClickListener(MyInformationActivity myInformationActivity) {
        this.activity = myInformationActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.logout();
    }
}
