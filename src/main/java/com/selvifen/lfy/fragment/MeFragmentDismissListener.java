/*
 * When a ChatPopupWindow closes, resets the owning fragment's activity window to full opacity,
 * undoing any dimming applied while the popup was open.
 */
package com.selvifen.lfy.fragment;

import com.selvifen.lfy.utils.CommonUtils;
import com.selvifen.lfy.view.ChatPopupWindow;

class MeFragmentDismissListener implements ChatPopupWindow.PopupDismissListener {
    final MeFragment fragment;

    MeFragmentDismissListener(MeFragment meFragment) {
        fragment = meFragment;
    }

    @Override
    public void onDismiss() {
        CommonUtils.backgroundAlpha(fragment.getActivity(), (float) 1);
    }
}
