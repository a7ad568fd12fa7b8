/*
 * On any touch of the chat area, hides the soft keyboard and resets the input panels: the
 * more-menu and both emoji icons are hidden, the text bar is shown and the voice bar is made
 * invisible.
 */
package com.selvifen.lfy.activity;

import android.view.MotionEvent;
import android.view.View;

class ChatTouchListener implements View.OnTouchListener {
    final ChatActivity chatActivity;

    ChatTouchListener(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.chatActivity.hideKeyboard();
        this.chatActivity.moreMenuLayout.setVisibility(View.GONE);
        this.chatActivity.inputBarLayout.setVisibility(View.VISIBLE);
        this.chatActivity.voiceBarLayout.setVisibility(View.INVISIBLE);
        this.chatActivity.emojiIconNormal.setVisibility(View.GONE);
        this.chatActivity.emojiIconChecked.setVisibility(View.GONE);

        // Returning false leaves the event unconsumed, so the touched view still handles it as
        // usual.
        return false;
    }
}
