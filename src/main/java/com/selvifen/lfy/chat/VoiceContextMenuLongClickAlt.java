/*
 * Same as VoiceContextMenuLongClick: it opens ContextMenu for a result with request code 3,
 * carrying the row position and the VOICE type ordinal.
 */
package com.selvifen.lfy.chat;

import android.content.Intent;
import android.view.View;

import com.selvifen.lfy.activity.ContextMenu;
import com.hyphenate.chat.EMMessage;

class VoiceContextMenuLongClickAlt implements View.OnLongClickListener {
    final int position;
    final ChatAdapter adapter;

    VoiceContextMenuLongClickAlt(ChatAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public boolean onLongClick(View view) {
        this.adapter.activity.startActivityForResult((new Intent(this.adapter.activity, ContextMenu.class)).putExtra("position", this.position).putExtra("type", EMMessage.Type.VOICE.ordinal()), 3);
        // Returning true consumes the long click, so the row's ordinary click does not also run
        // when the press ends.
        return true;
    }
}
