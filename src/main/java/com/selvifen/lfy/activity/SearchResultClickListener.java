/*
 * Opens PersonalDetailsActivity for a tapped search result, with type "add" and the username read
 * from the result map's "Username" key.
 */
package com.selvifen.lfy.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SearchResultClickListener implements AdapterView.OnItemClickListener {
    final AddContactSearchActivity activity;

    SearchResultClickListener(AddContactSearchActivity addContactSearchActivity) {
        activity = addContactSearchActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(activity.context,PersonalDetailsActivity.class);
        // Calling toString on the map value means each result row needs a non-null Username entry,
        // or the tap throws.
        intent.putExtra("username", activity.friendAdapter.getUserMap(position).get("Username").toString());
        intent.putExtra("type", "add");
        activity.context.startActivity(intent);
    }
}
