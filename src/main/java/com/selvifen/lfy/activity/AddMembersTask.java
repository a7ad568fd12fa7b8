package com.selvifen.lfy.activity;

import com.hyphenate.chat.EMClient;

/**
 * Adds members directly when the current user owns the group, and otherwise sends invitations.
 * This runs off the UI thread.
 */
class AddMembersTask implements Runnable
{
    final GroupDetailsActivity activity;
    final String[]             usernames;
    final String               successMessage;

    AddMembersTask(GroupDetailsActivity activity, String[] usernames, String successMessage)
    {
        this.activity = activity;
        this.usernames = usernames;
        this.successMessage = successMessage;
    }
    @Override
    public void run()
    {
        try
        {
            if(EMClient.getInstance().getCurrentUser().equals(activity.group.getOwner()))
            {
                //owner of the group can add members of the group directly
                EMClient.getInstance().groupManager().addUsersToGroup(activity.groupId, usernames);
            }
            else
            {
                //administrator invites others to join the group, will send a group invite to the invitee,
                EMClient.getInstance().groupManager().inviteUser(activity.groupId, usernames, null);
            }
            // Waits 500 ms before the UI refresh. An InterruptedException here is caught below and
            // reported as a failure.
            Thread.sleep(500);
            activity.runOnUiThread(new AddMembersSuccessRunnable(this));
        }
        catch (Exception e)
        {
            activity.runOnUiThread(new AddMembersFailureRunnable(this, e));
        }
    }
}
