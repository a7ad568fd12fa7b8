/*
 * Holds a ChatAdapter and a row position. Each click reports that position through
 * itemListener.onItemClick after a null check, so clicks made before a listener exists are
 * dropped.
 */
package com.selvifen.lfy.chat;

import android.view.View;

class PositionClickListener2 implements View.OnClickListener
{

    final ChatAdapter owner;
    final int position;

    PositionClickListener2(ChatAdapter chatadapter, int position)
    {
        owner = chatadapter;
        this.position = position;
    }

    public void onClick(View view)
    {
        if(owner.itemListener != null)
        {
            owner.itemListener.onItemClick(position);
        }
    }
}
