/*
 * Empties the groups screen's search field, then asks the activity to reset its search, when the
 * clear button is tapped.
 */
package com.selvifen.lfy.activity;

import android.view.View;

class ClearGroupsSearchListener implements View.OnClickListener {
    final GroupsActivity activity;

    ClearGroupsSearchListener(GroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchInput.getText().clear();
        activity.resetSearch();
    }
}
