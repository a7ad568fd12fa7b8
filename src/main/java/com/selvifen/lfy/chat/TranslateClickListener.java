/*
 * Click that reads the message's "translate" string attribute and, when it is present, passes it
 * to Kdxf_TTSPlayer.getInstense().TTSPlay.
 */
package com.selvifen.lfy.chat;

import android.view.View;

import com.selvifen.lfy.utils.Kdxf_TTSPlayer;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;

class TranslateClickListener implements View.OnClickListener {
    final EMMessage message;
    final ChatAdapter adapter;

    TranslateClickListener(ChatAdapter adapter, EMMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    public void onClick(View view) {
        try {
            // A null attribute does nothing, and a HyphenateException from getStringAttribute is
            // swallowed, so in both cases the click has no visible effect.
            if (this.message.getStringAttribute("translate") != null) {
                Kdxf_TTSPlayer.getInstense().TTSPlay(this.message.getStringAttribute("translate"), "", "");
            }
        } catch (HyphenateException e) {
        }

    }
}
