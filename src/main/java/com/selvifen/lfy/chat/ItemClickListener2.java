/*
 * Forwards a tap on a whole history row to InterpretHistoryAdapter's callback as onItemClick with
 * its bound position; ignored while no callback is set.
 */
package com.selvifen.lfy.chat;

import android.view.View;

class ItemClickListener2 implements View.OnClickListener {
    final InterpretHistoryAdapter owner;
    final int position;

    ItemClickListener2(InterpretHistoryAdapter adapter, int position) {
        owner = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        if(owner.listener != null)
            owner.listener.onItemClick(position);
    }
}
