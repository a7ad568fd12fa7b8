package com.selvifen.lfy.chat;

import android.view.View;

/**
 * Same as the translation view: onItemLongClick, unconsumed, so release may also trigger onClick.
 */
class TextLongClickListener implements View.OnLongClickListener {
    final InterpretHistoryAdapter owner;
    final int position;

    TextLongClickListener(InterpretHistoryAdapter adapter, int i) {
        owner = adapter;
        position = i;
    }

    public boolean onLongClick(View view) {
        if(owner.listener != null) {
            owner.listener.onItemLongClick(position);
        }

        return false;
    }
}
