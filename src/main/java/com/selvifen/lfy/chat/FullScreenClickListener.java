/*
 * Forwards a tap on a history row's full-screen button to InterpretHistoryAdapter's callback as
 * onFullScreen with the bound position; ignored while no callback is set.
 */
package com.selvifen.lfy.chat;

import android.view.View;

class FullScreenClickListener implements View.OnClickListener {
    final InterpretHistoryAdapter owner;
    final int position;

    FullScreenClickListener(InterpretHistoryAdapter adapter, int position) {
        owner = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        if(owner.listener != null) {
            owner.listener.onFullScreen(position);
        }
    }
}
