/*
 * Forwards a tap on the source text's play button as onTextClick, the same callback a tap on the
 * text sends, with the bound row position.
 */
package com.selvifen.lfy.chat;

import android.view.View;

class TextPlayerClickListener implements View.OnClickListener {
    final InterpretHistoryAdapter owner;
    final int position;

    TextPlayerClickListener(InterpretHistoryAdapter adapter, int position) {
        owner = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        if(owner.listener != null)
            owner.listener.onTextClick(position);
    }
}
