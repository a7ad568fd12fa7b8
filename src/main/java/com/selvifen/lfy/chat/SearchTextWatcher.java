/*
 * Connects the public room search box to PublicRoomAdapter's filter and to the box's clear button;
 * only onTextChanged does work, the other two hooks are empty.
 */
package com.selvifen.lfy.chat;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;

class SearchTextWatcher implements TextWatcher {

    final PublicRoomAdapter adapter;
    final ImageButton clearButton;

    SearchTextWatcher(PublicRoomAdapter adapter, ImageButton clearButton) {
        this.adapter = adapter;
        this.clearButton = clearButton;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    /**
     * Refilters on every change; the clear button is visible with text and invisible when
     * empty.
     */
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Filter.filter runs the filtering on a worker thread and publishes results later, so the
        // list updates after this returns.
        adapter.getFilter().filter(text);
        // INVISIBLE keeps the button's space in the layout, unlike GONE.
        if (text.length() > 0)
            clearButton.setVisibility(View.VISIBLE);
        else
            clearButton.setVisibility(View.INVISIBLE);
    }
}
