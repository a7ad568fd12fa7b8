/*
 * Routes taps on the groups list. The first row opens NewGroupActivity, and any other row opens a
 * group chat for the adapter item one place earlier.
 */
package com.selvifen.lfy.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class GroupsItemClickListener implements AdapterView.OnItemClickListener {
    final GroupsActivity activity;

    GroupsItemClickListener(GroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            activity.startActivityForResult((new Intent(activity, NewGroupActivity.class)), 0);

        } else {
            // The position is shifted by one because row 0 is the new-group entry, so position 3
            // maps to adapter item 2. ChatActivity receives chatType 2 and that item's groupId.
            Intent intent = new Intent(activity, ChatActivity.class);
            intent.putExtra("chatType", 2);
            intent.putExtra("groupId",
                    activity.groupAdapter.getItem(position - 1).getGroupId());
            activity.startActivityForResult(intent, 0);
        }
    }
}
