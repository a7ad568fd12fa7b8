/*
 * When the chat popup window closes, this sets the activity background alpha back to 1, fully
 * opaque, through CommonUtils.backgroundAlpha.
 */
package com.selvifen.lfy.activity;

import com.selvifen.lfy.utils.CommonUtils;
import com.selvifen.lfy.view.ChatPopupWindow;

class PopupDismissListener2 implements ChatPopupWindow.PopupDismissListener {
    final MyInformationActivity activity;

    PopupDismissListener2(MyInformationActivity myInformationActivity) {
        this.activity = myInformationActivity;
    }

    public void onDismiss() {
        // 关闭popupWindow
        CommonUtils.backgroundAlpha(activity, 1f);
    }
}
