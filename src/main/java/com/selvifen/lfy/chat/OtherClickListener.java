/*
 * Forwards a tap on a history row's other button to InterpretHistoryAdapter's callback as onOther
 * with its bound position; ignored while no callback is set.
 */
package com.selvifen.lfy.chat;

import android.view.View;

class OtherClickListener implements View.OnClickListener {
    final InterpretHistoryAdapter owner;
    final int position;

    OtherClickListener(InterpretHistoryAdapter adapter, int position){
        owner = adapter;
        this.position = position;
    }

    public void onClick(View view){
        if(owner.listener != null)
            owner.listener.onOther(position);
    }
}
