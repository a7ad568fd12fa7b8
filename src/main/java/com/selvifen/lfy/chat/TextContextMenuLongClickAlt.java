/*
 * Long-click that opens ContextMenu for a result with request code 3, carrying the row position
 * and the TXT type ordinal. It follows the same flow as the location and voice long clicks with a
 * different type value.
 */
package com.selvifen.lfy.chat;

import android.content.Intent;
import android.view.View;

import com.selvifen.lfy.activity.ContextMenu;
import com.hyphenate.chat.EMMessage;

class TextContextMenuLongClickAlt implements View.OnLongClickListener {
    final int position;
    final ChatAdapter adapter;

    TextContextMenuLongClickAlt(ChatAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public boolean onLongClick(View view) {
        this.adapter.activity.startActivityForResult((new Intent(this.adapter.activity, ContextMenu.class)).putExtra("position", this.position).putExtra("type", EMMessage.Type.TXT.ordinal()), 3);
        // Returning false leaves the event unconsumed, so the view may still deliver a click when
        // the press ends.
        return false;
    }
}
