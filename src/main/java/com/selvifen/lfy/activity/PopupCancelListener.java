/*
 * View click handler that dismisses the popupWindow held by MyInformationActivity, ignoring the
 * clicked view.
 */
package com.selvifen.lfy.activity;

import android.view.View;

class PopupCancelListener implements View.OnClickListener {
    final MyInformationActivity activity;

    PopupCancelListener(MyInformationActivity myInformationActivity) {
        this.activity = myInformationActivity;
    }

    public void onClick(View v) {
        this.activity.popupWindow.dismiss();
    }
}
