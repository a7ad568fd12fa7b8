/*
 * Records the male choice from the sex picker dialog. On touch it switches the four tag icons,
 * sends an update request with sex "m" through the activity's sendSignatureRequest, and closes the
 * dialog.
 */
package com.selvifen.lfy.activity;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.selvifen.lfy.LfyApplication;
import com.selvifen.lfy.request.SexJson;

class SexMaleTouchListener implements View.OnTouchListener{
    final MyInformationActivity activity;
    final ImageView femaleUnselectedIcon;
    final ImageView maleSelectedIcon;
    final ImageView maleUnselectedIcon;
    final ImageView femaleSelectedIcon;
    final AlertDialog dialog;

    /**
     * Arguments are stored by position: maletag becomes femaleUnselectedIcon, unSelectedTag
     * becomes maleSelectedIcon, femaletag becomes maleUnselectedIcon and femaletag2 becomes
     * femaleSelectedIcon.
     */
    SexMaleTouchListener(MyInformationActivity a, ImageView maletag, ImageView unSelectedTag, ImageView femaletag, ImageView femaletag2, AlertDialog dialog) {
        activity = a;
        femaleUnselectedIcon = maletag;
        maleSelectedIcon = unSelectedTag;
        maleUnselectedIcon = femaletag;
        femaleSelectedIcon = femaletag2;
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        femaleUnselectedIcon.setVisibility(View.GONE);// 选中后的标签
        maleSelectedIcon.setVisibility(View.VISIBLE);// 未选中的标签
        maleUnselectedIcon.setVisibility(View.VISIBLE);
        femaleSelectedIcon.setVisibility(View.GONE);
        SexJson sexJson = new SexJson(LfyApplication.getInstance().getUserName(),"m",LfyApplication.getInstance().getToken());
        activity.sendSignatureRequest("http://server.example/api/UpdateUserSex/",sexJson,"m");
        dialog.dismiss();//关闭Dialog
        // Returning false does not consume the event, so the view's own touch handling still runs.
        return false;
    }
}
