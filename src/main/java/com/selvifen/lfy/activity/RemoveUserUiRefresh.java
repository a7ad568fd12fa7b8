/*
 * Completes a successful member removal on the UI thread. It closes the progress dialog, refreshes
 * the member grid, and rewrites the title as the group name, an opening parenthesis, the member
 * count and the activity's countSuffix.
 */
package com.selvifen.lfy.activity;

import android.widget.TextView;

import com.selvifen.lfy.R;

class RemoveUserUiRefresh implements Runnable {
    final RemoveUserFromGroupTask task;

    RemoveUserUiRefresh(RemoveUserFromGroupTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.progressDialog.dismiss();
        task.clickHandler.adapter.activity.refreshMembers();
        ((TextView) task.clickHandler.adapter.activity.findViewById(R.id.group_name))
                .setText(task.clickHandler.adapter.activity.group.getGroupName()
                        + "(" + task.clickHandler.adapter.activity.group.getAffiliationsCount()
                        + task.clickHandler.adapter.activity.countSuffix);
    }
}
