/*
 * Runs off the UI thread to rename the activity's group on the chat server. The new name and both
 * toast texts are fixed at construction, and the success and failure runnables read them back
 * through this task.
 */
package com.selvifen.lfy.activity;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

class ChangeGroupNameTask implements Runnable
{
    final GroupDetailsActivity activity;
    final String groupName;
    final String successMessage;
    final String failureMessage;

    ChangeGroupNameTask(GroupDetailsActivity activity, String groupName, String successMessage, String failureMessage)
    {
        this.activity = activity;
        this.groupName = groupName;
        this.successMessage = successMessage;
        this.failureMessage = failureMessage;
    }
    @Override
    public void run()
    {
        try
        {
            // The success runnable is posted only after this call returns, so the title changes
            // only once the server has accepted the rename.
            EMClient.getInstance().groupManager().changeGroupName(activity.groupId, groupName);
            activity.runOnUiThread(new ChangeGroupNameSuccessRunnable(this));
        }
        catch (HyphenateException e)
        {
            // Only HyphenateException reaches this path; it is printed before the failure runnable
            // is posted.
            e.printStackTrace();
            activity.runOnUiThread(new ChangeGroupNameFailureRunnable(this));
        }
    }
}
