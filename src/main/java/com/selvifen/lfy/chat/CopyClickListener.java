/*
 * Forwards a tap on a history row's copy button to InterpretHistoryAdapter's callback as onCopy
 * with the bound row position; ignored while no callback is set.
 */
package com.selvifen.lfy.chat;

import android.view.View;

class CopyClickListener implements View.OnClickListener {
    final InterpretHistoryAdapter owner;
    final int position;

    CopyClickListener(InterpretHistoryAdapter adapter, int position) {
        owner = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        if(owner.listener != null)
            owner.listener.onCopy(position);
    }
}
