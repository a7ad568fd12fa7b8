/*
 * UI-thread follow-up after a group rename succeeds: updates the title, closes the progress dialog
 * and shows the success message.
 */
package com.selvifen.lfy.activity;

import android.widget.TextView;
import android.widget.Toast;

import com.selvifen.lfy.R;

class ChangeGroupNameSuccessRunnable implements Runnable
{
    final ChangeGroupNameTask task;

    ChangeGroupNameSuccessRunnable(ChangeGroupNameTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        // 更改群名称成功
        ( (TextView)(task.activity.findViewById(R.id.group_name))).
                setText(task.groupName + "(" + task.activity.group.getAffiliationsCount() + task.activity.suffix);
        // The title above uses the name sent in the request, not group.getGroupName(), so "New"
        // with 4 affiliations shows "New(4" plus the suffix.
        task.activity.progressDialog.dismiss();
        Toast.makeText(task.activity.getApplicationContext(), task.successMessage, Toast.LENGTH_SHORT).show();
    }
}
