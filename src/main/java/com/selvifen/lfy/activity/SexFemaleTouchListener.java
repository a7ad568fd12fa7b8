/*
 * Records the female choice from the sex picker dialog. On touch it switches the four tag icons,
 * sends an update request with sex "f" through the activity's sendSignatureRequest, and closes the
 * dialog.
 */
package com.selvifen.lfy.activity;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.selvifen.lfy.LfyApplication;
import com.selvifen.lfy.request.SexJson;

class SexFemaleTouchListener implements View.OnTouchListener{
    final MyInformationActivity activity;
    final ImageView femaleSelectedIcon;
    final ImageView maleUnselectedIcon;
    final ImageView maleSelectedIcon;
    final ImageView femaleUnselectedIcon;
    final AlertDialog dialog;

    /**
     * Arguments are stored by position: maletag becomes femaleSelectedIcon, unSelectedtag becomes
     * maleUnselectedIcon, femaletag becomes maleSelectedIcon and femaleSelectedTag becomes
     * femaleUnselectedIcon.
     */
    SexFemaleTouchListener(MyInformationActivity a, ImageView maletag, ImageView unSelectedtag, ImageView femaletag, ImageView femaleSelectedTag, AlertDialog dialog) {
        activity = a;
        femaleSelectedIcon = maletag;
        maleUnselectedIcon = unSelectedtag;
        maleSelectedIcon = femaletag;
        femaleUnselectedIcon = femaleSelectedTag;
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        femaleSelectedIcon.setVisibility(View.VISIBLE);// 选中的标签
        maleUnselectedIcon.setVisibility(View.GONE);// 未选中的标签
        maleSelectedIcon.setVisibility(View.GONE);
        femaleUnselectedIcon.setVisibility(View.VISIBLE);
        SexJson sexJson = new SexJson(LfyApplication.getInstance().getUserName(),"f",LfyApplication.getInstance().getToken());
        activity.sendSignatureRequest("http://server.example/api/UpdateUserSex/",sexJson,"f");
        dialog.dismiss();//关闭Dialog
        // Returning false does not consume the event, so the view's own touch handling still runs.
        return false;
    }
}
