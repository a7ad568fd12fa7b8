/*
 * When the chat popup closes, logs the dismissal and sets OneMobileActivity's background alpha
 * back to 1f, fully opaque.
 */
package com.selvifen.lfy.activity;

import android.util.Log;

import com.selvifen.lfy.utils.CommonUtils;
import com.selvifen.lfy.view.ChatPopupWindow;

class BackgroundDismissListener implements ChatPopupWindow.PopupDismissListener{

    final OneMobileActivity activity;

    BackgroundDismissListener(OneMobileActivity a) {
        activity = a;
    }

    @Override
    public void onDismiss() {
        Log.i("OneMobileActivity","onDismiss");
        CommonUtils.backgroundAlpha(activity,1f);
    }
}
