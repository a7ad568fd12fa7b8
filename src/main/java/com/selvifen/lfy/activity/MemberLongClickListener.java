/*
 * Lets the group owner start removing another member with a long press. It opens the alert screen
 * with a cancel option, using request code 4, and stores the pressed username in the activity's
 * pendingUsername.
 */
package com.selvifen.lfy.activity;

import android.content.Intent;
import android.view.View;

import com.selvifen.lfy.dialog.AlertDialog;
import com.hyphenate.chat.EMClient;

class MemberLongClickListener implements View.OnLongClickListener {
    final GroupDetailsActivity.GroupDetailsAdapter adapter;
    final String username;
    final String message;

    MemberLongClickListener(GroupDetailsActivity.GroupDetailsAdapter adapter, String username, String message) {
        this.adapter = adapter;
        this.username = username;
        this.message = message;
    }

    @Override
    public boolean onLongClick(View v) {
        // A long press on yourself returns true and consumes the press. A long press on any other
        // member returns false, whether or not the owner check passed, which leaves the press
        // unconsumed.
        if (!EMClient.getInstance().getCurrentUser().equals(username)) {
            if (adapter.activity.group.getOwner().equals(EMClient.getInstance().getCurrentUser())) {
                Intent intent = new Intent(adapter.activity, AlertDialog.class);
                intent.putExtra("msg", message);
                intent.putExtra("cancel", true);
                adapter.activity.startActivityForResult(intent, 4);
                adapter.activity.pendingUsername = username;
            }
            return false;
        }
        return true;
    }
}
