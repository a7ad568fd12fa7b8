/*
 * Starts voice input from the chat screen. It ignores rapid repeat taps, shows a toast when
 * offline, and otherwise opens one of two voice dialog screens for a result. Each launch passes
 * the same four extras and request code 1111, so the result returns to the activity under 1111.
 */
package com.selvifen.lfy.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.selvifen.lfy.LfyApplication;
import com.selvifen.lfy.R;
import com.selvifen.lfy.utils.CommonUtils;

class VoiceButtonClickListener implements View.OnClickListener {

    final ChatActivity activity;

     VoiceButtonClickListener(ChatActivity chatActivity) {
         activity = chatActivity;
    }

    @Override
    public void onClick(View view) {
        // 防止快速点击
        if (!CommonUtils.isFastDoubleClick()){
            // Runs only after the double-click guard lets the tap through, so a blocked tap shows
            // no offline toast either.
            if(CommonUtils.isNetWorkConnected(activity.context)){
                // 科大讯飞与谷歌语音识别跳转
                if(activity.transferType.equals("ench")){
                    // Only transferType ench with a Google login picks the Google dialog. Ench
                    // without that login, and every other type, picks the Kdxf dialog.
                    if(LfyApplication.getInstance().isGoogleLogin()){
                        // The date extra is the current time in milliseconds at the moment of the
                        // tap.
                        activity.startActivityForResult(new Intent(activity.context, Google_VoiceDialogActivity.class)
                                        .putExtra("transferType", activity.transferType)
                                        .putExtra("from", "chat")
                                        .putExtra("toChatUsername", activity.toChatUsername)
                                        .putExtra("date", System.currentTimeMillis()),
                                1111);
                    }else{
                        activity.startActivityForResult(new Intent(activity.context, Kdxf_VoiceDialogActivity.class)
                                        .putExtra("transferType", activity.transferType)
                                        .putExtra("from", "chat")
                                        .putExtra("toChatUsername", activity.toChatUsername)
                                        .putExtra("date", System.currentTimeMillis()),
                                1111);
                    }
                }else{
                    activity.startActivityForResult(new Intent(activity.context, Kdxf_VoiceDialogActivity.class)
                                    .putExtra("transferType", activity.transferType)
                                    .putExtra("from", "chat")
                                    .putExtra("toChatUsername", activity.toChatUsername)
                                    .putExtra("date", System.currentTimeMillis()),
                            1111);
                }
            }else{
                Toast.makeText(activity.context,activity.getResources().getString(R.string.connect_failuer_toast),Toast.LENGTH_LONG).show();
            }
        }
    }
}
