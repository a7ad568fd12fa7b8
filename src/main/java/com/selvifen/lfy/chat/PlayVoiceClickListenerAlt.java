/*
 * Same click flow as PlayVoiceClickListener. An existing local voice file goes to
 * Kdxf_TTSPlayer.getInstense().TTSPlayOpu. A null local URL or a missing file instead gives a long
 * play_error_toast toast and passes the play_error string to TTSPlay.
 */
package com.selvifen.lfy.chat;

import android.view.View;
import android.widget.Toast;

import com.selvifen.lfy.R;
import com.selvifen.lfy.utils.Kdxf_TTSPlayer;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;

import java.io.File;

class PlayVoiceClickListenerAlt implements View.OnClickListener {
    final EMMessage message;
    final ChatAdapter adapter;

    PlayVoiceClickListenerAlt(ChatAdapter adapter, EMMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    public void onClick(View view) {
        String localUrl = ((EMVoiceMessageBody) this.message.getBody()).getLocalUrl();
        // The null check comes first, so new File is never built from a null path; an empty file
        // check then decides the fallback.
        if (localUrl != null && (new File(localUrl)).exists()) {
            Kdxf_TTSPlayer.getInstense().TTSPlayOpu(localUrl, "");
        } else {
            Toast toast = Toast.makeText(this.adapter.context, this.adapter.context.getString(R.string.play_error_toast), Toast.LENGTH_LONG);
            toast.show();
            Kdxf_TTSPlayer.getInstense().TTSPlay(this.adapter.context.getString(R.string.play_error), "", "");
        }

    }
}
