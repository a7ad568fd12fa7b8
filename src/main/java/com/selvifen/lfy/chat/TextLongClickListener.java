/*
 * Reports a long press on a history row's source text as onItemLongClick with its bound position,
 * if a callback is set; returning false leaves it unconsumed.
 */
package com.selvifen.lfy.chat;

import android.view.View;

class TextLongClickListener implements View.OnLongClickListener {
    final InterpretHistoryAdapter owner;
    final int position;

    TextLongClickListener(InterpretHistoryAdapter adapter, int position) {
        owner = adapter;
        this.position = position;
    }

    public boolean onLongClick(View view) {
        if(owner.listener != null) {
            owner.listener.onItemLongClick(position);
        }

        return false;
    }
}
