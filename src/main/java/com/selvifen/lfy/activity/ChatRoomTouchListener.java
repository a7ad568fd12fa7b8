/*
 * Touch listener that cancels the member adapter's delete mode: a press while delete mode is on
 * switches it off and redraws the list.
 */
package com.selvifen.lfy.activity;

import android.view.MotionEvent;
import android.view.View;

class ChatRoomTouchListener implements View.OnTouchListener{

    final ChatRoomDetailsActivity activity;

    ChatRoomTouchListener(ChatRoomDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            if (activity.adapter.deleteMode) {
                activity.adapter.deleteMode = false;
                activity.adapter.notifyDataSetChanged();
                // Returning true consumes the press so it goes no further; in every other case
                // false lets normal touch handling continue.
                return true;
            }
            break;

        default:
            break;
        }
        return false;
    }
}
