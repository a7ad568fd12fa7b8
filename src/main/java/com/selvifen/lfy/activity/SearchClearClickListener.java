/*
 * Clicking the clear button empties the search box's existing Editable in place, then hides the
 * soft keyboard through the activity.
 */
package com.selvifen.lfy.activity;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener {
    final ContactlistActivity activity;

    SearchClearClickListener(ContactlistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.searchQuery.getText().clear();
        activity.hideSoftKeyboard();
    }
}
