/*
 * Filters the contact picker's adapter as the search text changes, and shows either the hint or
 * the clear button to match.
 */
package com.selvifen.lfy.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ContactSearchWatcher2 implements TextWatcher {
    final GroupPickContactsActivity activity;

    ContactSearchWatcher2(GroupPickContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Filtering runs on every change with the full current text, including an empty string
        // once the box is cleared.
        activity.adapter.getFilter().filter(s);
        // Non-empty text hides the hint and shows the clear button. Empty text does the reverse,
        // using INVISIBLE so the button keeps its layout space.
        if (s.length() > 0) {
            activity.hintView.setVisibility(View.GONE);
            activity.clearButton.setVisibility(View.VISIBLE);
        } else {
            activity.hintView.setVisibility(View.VISIBLE);
            activity.clearButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only onTextChanged does any work, and this callback and afterTextChanged are empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
