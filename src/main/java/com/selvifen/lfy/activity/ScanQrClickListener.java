/*
 * Opens the QR code scanner and waits for its result, then closes the popup menu.
 */
package com.selvifen.lfy.activity;

import android.content.Intent;
import android.view.View;

import com.karics.library.zxing.android.CaptureActivity;

class ScanQrClickListener implements View.OnClickListener {

    final ChatAllHistoryActivity activity;

    ScanQrClickListener(ChatAllHistoryActivity chatAllHistoryActivity) {
        activity = chatAllHistoryActivity;
    }

    @Override
    public void onClick(View v) {
        // The scan result comes back to the activity's onActivityResult under request code 0.
        Intent intent = new Intent(activity, CaptureActivity.class);
        // 打开相机，并且有返回值
        activity.startActivityForResult(intent, 0);
        activity.popupWindow.dismiss();
    }
}
