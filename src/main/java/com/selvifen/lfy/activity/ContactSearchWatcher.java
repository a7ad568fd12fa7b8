/*
 * Filters the contact adapter on every edit of the search box and swaps the search icon for the
 * clear button while the text is non-empty; only onTextChanged acts.
 */
package com.selvifen.lfy.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ContactSearchWatcher implements TextWatcher {
    final ContactlistActivity activity;

    ContactSearchWatcher(ContactlistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        activity.contactAdapter.getFilter().filter(arg0);
        // Empty text hides the clear button as INVISIBLE, so it keeps its layout space, while
        // non-empty text removes the icon with GONE.
        if (arg0.length() > 0) {
            activity.searchIcon.setVisibility(View.GONE);
            activity.clearSearchButton.setVisibility(View.VISIBLE);
        } else {
            activity.searchIcon.setVisibility(View.VISIBLE);
            activity.clearSearchButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void afterTextChanged(Editable arg0) {

    }
}
