/*
 * Long-press handler for a message at a fixed position. It starts ContextMenu for a result with
 * request code 3, passing the position and the TXT type ordinal, and returns true to consume the
 * press.
 */
package com.selvifen.lfy.chat;

import android.content.Intent;
import android.view.View;

import com.selvifen.lfy.activity.ContextMenu;
import com.hyphenate.chat.EMMessage;

class ContextMenuLongClickListener implements View.OnLongClickListener
{

    final ChatAdapter owner;
    final int position;

    ContextMenuLongClickListener(ChatAdapter chatadapter, int position)
    {
        owner = chatadapter;
        this.position = position;
    }

    public boolean onLongClick(View view)
    {
        owner.activity.startActivityForResult((new Intent(owner.activity, ContextMenu.class)).putExtra("position", position).putExtra("type", EMMessage.Type.TXT.ordinal()), 3);
        return true;
    }
}
