/*
 * Forwards a tap on the translation's play button as onTranslationPlay, the same callback a tap on
 * the translation text sends, with the bound row position.
 */
package com.selvifen.lfy.chat;

import android.view.View;

class TranslationPlayerClickListener implements View.OnClickListener {
    final InterpretHistoryAdapter owner;
    final int position;

    TranslationPlayerClickListener(InterpretHistoryAdapter adapter, int position) {
        owner = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        if(owner.listener != null)
            owner.listener.onTranslationPlay(position);
    }
}
