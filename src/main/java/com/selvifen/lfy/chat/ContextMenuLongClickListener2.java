/*
 * Long press on a message opens ContextMenu for result code 3, with extras "position" and the
 * ordinal of EMMessage.Type.TXT as "type". Returning true marks the press as handled.
 */
package com.selvifen.lfy.chat;

import android.content.Intent;
import android.view.View;

import com.selvifen.lfy.activity.ContextMenu;
import com.hyphenate.chat.EMMessage;

class ContextMenuLongClickListener2 implements View.OnLongClickListener
{

    final ChatAdapter owner;
    final int position;

    ContextMenuLongClickListener2(ChatAdapter chatadapter, int position)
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
