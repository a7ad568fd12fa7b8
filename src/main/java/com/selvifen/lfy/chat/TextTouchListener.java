/*
 * Touch handler for one ChatAdapter2 row. It reports onTextTouched on finger lift and always
 * returns false, so the view still processes the touch.
 */
package com.selvifen.lfy.chat;

import android.view.MotionEvent;
import android.view.View;

class TextTouchListener implements View.OnTouchListener
{

    final ChatAdapter2 owner;
    final int position;

    TextTouchListener(ChatAdapter2 chatadapter2, int position)
    {
        owner = chatadapter2;
        this.position = position;
    }

    public boolean onTouch(View v, MotionEvent event)
    {
        switch(event.getAction())
        {
        // Action 1 is MotionEvent.ACTION_UP; other actions are ignored.
        case 1:
            if(owner.listener != null)
            {
                owner.listener.onTextTouched(position);
            }
            break;
        }
        return false;
    }
}
