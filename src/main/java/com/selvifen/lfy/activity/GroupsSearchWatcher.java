/*
 * Filters the groups adapter as the search text changes, and shows either the hint or the clear
 * button to match.
 */
package com.selvifen.lfy.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class GroupsSearchWatcher implements TextWatcher {
    final GroupsActivity activity;

    GroupsSearchWatcher(GroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The filter runs on every change with the whole current text, including an empty string
        // once the field is cleared.
        activity.groupAdapter.getFilter().filter(s);
        // Typed text hides the hint and shows the clear button. Empty text shows the hint and
        // makes the button INVISIBLE, so it keeps its layout space.
        if (s.length() > 0) {
            activity.hintView.setVisibility(View.GONE);
            activity.clearButton.setVisibility(View.VISIBLE);
        } else {
            activity.hintView.setVisibility(View.VISIBLE);
            activity.clearButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
