/*
 * Hides the keyboard on any touch in the chat list screen.
 */
package com.selvifen.lfy.activity;

import android.view.MotionEvent;
import android.view.View;

class ChatTouchListener2 implements View.OnTouchListener {
    final ChatAllHistoryActivity activity;

    ChatTouchListener2(ChatAllHistoryActivity chatAllHistoryActivity) {
        activity = chatAllHistoryActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideKeyboard();
        // Returning false lets the touch go on to the view's normal handling.
        return false;
    }
}
