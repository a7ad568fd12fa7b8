/*
 * Forwards a tap on a history row's source text to InterpretHistoryAdapter's callback as
 * onTextClick with its bound position; ignored while no callback is set.
 */
package com.selvifen.lfy.chat;

import android.view.View;

class TextClickListener implements View.OnClickListener {
    final InterpretHistoryAdapter owner;
    final int position;

    TextClickListener(InterpretHistoryAdapter adapter, int position) {
        owner = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        if(owner.listener != null)
            owner.listener.onTextClick(position);
    }
}
