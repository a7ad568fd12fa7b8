/*
 * Forwards a tap on a history row's delete button to InterpretHistoryAdapter's callback as
 * onDelete with the bound row position; ignored while no callback is set.
 */
package com.selvifen.lfy.chat;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final InterpretHistoryAdapter owner;
    final int position;

    DeleteClickListener(InterpretHistoryAdapter adapter, int position) {
        owner = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        if(owner.listener != null)
            owner.listener.onDelete(position);
    }
}
