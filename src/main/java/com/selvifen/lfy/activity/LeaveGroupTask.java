/*
 * Runs off the UI thread to leave the activity's group on the chat server. It then posts
 * LeaveGroupSuccessRunnable, or LeaveGroupFailureRunnable carrying the exception.
 */
package com.selvifen.lfy.activity;

import com.hyphenate.chat.EMClient;

class LeaveGroupTask implements Runnable
{
    final GroupDetailsActivity activity;

    LeaveGroupTask(GroupDetailsActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void run()
    {
        try{
            //logout from the group
            EMClient.getInstance().groupManager().leaveGroup(activity.groupId);
            activity.runOnUiThread(new LeaveGroupSuccessRunnable(this));
        }
        catch(Exception e)
        {
            // Any exception is caught and handed over, so its message can appear in the failure
            // toast.
            activity.runOnUiThread(new LeaveGroupFailureRunnable(this, e));
        }
    }
}
