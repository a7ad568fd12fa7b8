/*
 * Forwards a tap on a history row's transpond button to InterpretHistoryAdapter's callback as
 * onTranspond with its bound position; ignored while no callback is set.
 */
package com.selvifen.lfy.chat;

import android.view.View;

class TranspondClickListener implements View.OnClickListener {
    final InterpretHistoryAdapter owner;
    final int position;

    TranspondClickListener(InterpretHistoryAdapter adapter, int position) {
        owner = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        if(owner.listener != null)
            owner.listener.onTranspond(position);
    }
}
