/*
 * Popup-dismiss callback for OneMobileFragment that logs the event and sets the activity window's
 * background alpha back to fully opaque, 1.0.
 */
package com.selvifen.lfy.fragment;

import android.util.Log;

import com.selvifen.lfy.utils.CommonUtils;
import com.selvifen.lfy.view.ChatPopupWindow;

class OneMobileDismissListener implements ChatPopupWindow.PopupDismissListener {
    final OneMobileFragment fragment;

    OneMobileDismissListener(OneMobileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        Log.i("OneMobileActivity", "onDismiss");
        CommonUtils.backgroundAlpha(fragment.getActivity(), 1.0f);
    }
}
