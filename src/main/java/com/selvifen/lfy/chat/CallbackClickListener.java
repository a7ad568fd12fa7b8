/*
 * Forwards a click on a row to ChatAdapter's itemListener as onItemClick with the position
 * captured at construction, and does nothing while that listener is null.
 */
package com.selvifen.lfy.chat;

import android.view.View;

class CallbackClickListener implements View.OnClickListener {
    final ChatAdapter owner;
    final int position;

    CallbackClickListener(ChatAdapter adapter, int position) {
        owner = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        if(owner.itemListener != null)
            owner.itemListener.onItemClick(position);
    }
}
