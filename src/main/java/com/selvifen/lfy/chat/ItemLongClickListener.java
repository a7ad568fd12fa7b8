/*
 * Reports a long press on a history row as onItemLongClick with its bound position, if a callback
 * is set; returning false leaves the press unconsumed.
 */
package com.selvifen.lfy.chat;

import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener {
    final InterpretHistoryAdapter owner;
    final int position;

    ItemLongClickListener(InterpretHistoryAdapter adapter, int position) {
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
