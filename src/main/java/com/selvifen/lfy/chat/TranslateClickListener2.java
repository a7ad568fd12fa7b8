/*
 * Click handler that reports onPlayClick, not onTranslateClick, with its position to a
 * ChatAdapter2's listener when one is set.
 */
package com.selvifen.lfy.chat;

import android.view.View;

class TranslateClickListener2 implements View.OnClickListener
{

    final ChatAdapter2 owner;
    final int position;

    TranslateClickListener2(ChatAdapter2 chatadapter2, int position)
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
