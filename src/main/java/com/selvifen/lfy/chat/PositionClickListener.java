/*
 * Click handler for one ChatAdapter row. It hands its stored position to itemListener.onItemClick
 * and does nothing while itemListener is null.
 */
package com.selvifen.lfy.chat;

import android.view.View;

class PositionClickListener implements View.OnClickListener
{

    final ChatAdapter owner;
    final int position;

    PositionClickListener(ChatAdapter chatadapter, int position)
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
