/*
 * Speaks the translation stored on a tapped chat message through Kdxf_TTSPlayer, passing the
 * activity's transferType as the direction argument. Without a network connection it only shows a
 * long toast.
 */
package com.selvifen.lfy.activity;

import android.widget.Toast;

import com.selvifen.lfy.chat.ChatAdapter;
import com.selvifen.lfy.utils.CommonUtils;
import com.selvifen.lfy.utils.Kdxf_TTSPlayer;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;

class SpeakMessageCallback implements ChatAdapter.SpeakClickListener {
    final ChatActivity chatActivity;

    SpeakMessageCallback(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void speakMessage(int position) {
        if (CommonUtils.isNetWorkConnected(this.chatActivity.context)) {
            EMMessage message = this.chatActivity.messageAdapter.getMessage(position);
            String translate = "Invite you to join group chat!";
            try {
                // A message without a "translate" attribute throws here, so the invitation text
                // set above is spoken instead. An empty attribute value is skipped by the length
                // check.
                translate = message.getStringAttribute("translate");
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
            if (translate.length() > 0) {
                Kdxf_TTSPlayer.getInstense().TTSPlay(translate, this.chatActivity.transferType, "");
            }
        } else {
            Toast.makeText(this.chatActivity.context, "请检查网络！", Toast.LENGTH_LONG).show();
        }
    }
}
