/*
 * Click listener that keeps a ChatAdapter reference and does nothing when clicked.
 */
package com.selvifen.lfy.chat;

import android.view.View;

class NoopClickListener implements View.OnClickListener {
    final ChatAdapter chatAdapter;

    NoopClickListener(ChatAdapter adapter) {
        chatAdapter = adapter;
    }

    public void onClick(View v) {
    }
}
