/*
 * Restores the chat list window to full opacity once its popup menu is dismissed.
 */
package com.selvifen.lfy.activity;

import android.view.WindowManager;

import com.selvifen.lfy.view.ChatPopupWindow;

class PopupDismissAlphaListener implements ChatPopupWindow.PopupDismissListener {
    final ChatAllHistoryActivity activity;

    PopupDismissAlphaListener(ChatAllHistoryActivity chatAllHistoryActivity) {
        activity = chatAllHistoryActivity;
    }

    /**
     * 设置使弹窗消失之后背景透明度
     */
    @Override
    public void onDismiss() {
        WindowManager.LayoutParams wl = activity.getWindow().getAttributes();
        // The changed params take effect only when passed back with setAttributes.
        wl.alpha = 1.0f;
        activity.getWindow().setAttributes(wl);
    }
}
