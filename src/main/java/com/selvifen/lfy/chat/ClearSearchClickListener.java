/*
 * Clears the search box's text on click; that text change runs the box's watchers, so
 * SearchTextWatcher, which PublicRoomAdapter attaches, refilters and hides the clear button.
 */
package com.selvifen.lfy.chat;

import android.view.View;
import android.widget.EditText;

class ClearSearchClickListener implements View.OnClickListener {
    final PublicRoomAdapter adapter;
    final EditText query;

    ClearSearchClickListener(PublicRoomAdapter roomAdapter, EditText queryText) {
        adapter = roomAdapter;
        query = queryText;
    }

    public void onClick(View view) {
        query.getText().clear();
    }
}
