/*
 * Reports a long press on a history row's translation as onItemLongClick, the same callback as the
 * row and source text, with its bound position; returns false.
 */
package com.selvifen.lfy.chat;

import android.view.View;

class TranslationLongClickListener implements View.OnLongClickListener {
    final InterpretHistoryAdapter owner;
    final int position;

    TranslationLongClickListener(InterpretHistoryAdapter adapter, int position) {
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
