/*
 * Forwards a tap on a history row's collect button to InterpretHistoryAdapter's callback as
 * onCollect with the bound row position; ignored while no callback is set.
 */
package com.selvifen.lfy.chat;

import android.view.View;

class CollectClickListener
        implements android.view.View.OnClickListener {
    final InterpretHistoryAdapter owner;
    final int position;

    CollectClickListener(InterpretHistoryAdapter adapter, int position) {
        owner = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        if(owner.listener != null)
            owner.listener.onCollect(position);
    }
}
