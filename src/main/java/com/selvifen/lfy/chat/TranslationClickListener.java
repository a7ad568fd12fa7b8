/*
 * Forwards a tap on a history row's translation text as onTranslationPlay with its bound position;
 * ignored while InterpretHistoryAdapter has no callback set.
 */
package com.selvifen.lfy.chat;

import android.view.View;

class TranslationClickListener implements View.OnClickListener {
    final InterpretHistoryAdapter owner;
    final int position;

    TranslationClickListener(InterpretHistoryAdapter adapter, int position) {
        owner = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        if(owner.listener != null)
            owner.listener.onTranslationPlay(position);
    }
}
