/*
 * Binds a ChatAdapter2 and one row position. A click forwards that position to the listener's
 * onPlayClick if a listener is present.
 */
package com.selvifen.lfy.chat;

import android.view.View;

class PlayClickListener2 implements View.OnClickListener
{

    final ChatAdapter2 owner;
    final int position;

    PlayClickListener2(ChatAdapter2 chatadapter2, int position)
    {
        owner = chatadapter2;
        this.position = position;
    }

    public void onClick(View v)
    {
        if(owner.listener != null)
        {
            owner.listener.onPlayClick(position);
        }
    }
}
