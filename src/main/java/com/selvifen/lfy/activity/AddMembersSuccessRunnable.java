/*
 * Runs on the UI thread once members are added: reloads the member list, rewrites the group title
 * with the current affiliation count, then closes the progress dialog.
 */
package com.selvifen.lfy.activity;

import android.widget.TextView;

import com.selvifen.lfy.R;

class AddMembersSuccessRunnable implements Runnable
{
    final AddMembersTask task;

    AddMembersSuccessRunnable(AddMembersTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        // The title becomes the name, "(", the count and the activity's suffix, so "Team" with 5
        // affiliations gives "Team(5" plus the suffix.
        task.activity.refreshMemberList();
        ( (TextView)( task.activity.findViewById(R.id.group_name))).
                setText( task.activity.group.getGroupName() + "(" + task.activity.group.getAffiliationsCount() + task.activity.suffix);
        task.activity.progressDialog.dismiss();
    }
}
