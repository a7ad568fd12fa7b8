/*
 * Runs off the UI thread to block activity.username in the activity's group on the chat server. It
 * then posts BlockUserSuccessRunnable or BlockUserFailureRunnable to the UI thread.
 */
package com.selvifen.lfy.activity;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

class BlockUserTask implements Runnable
{
    final GroupDetailsActivity activity;
    final String               successMessage;
    final String               failureMessage;

    BlockUserTask(GroupDetailsActivity activity, String successMessage, String failureMessage)
    {
        this.activity = activity;
        this.successMessage = successMessage;
        this.failureMessage = failureMessage;
    }

    @Override
    public void run()
    {
        try
        {
            // The username is read from the activity when run executes, so it has to be set before
            // the task starts. Only HyphenateException is caught below.
            EMClient.getInstance().groupManager().blockUser(activity.groupId, activity.username);
            activity.runOnUiThread(new BlockUserSuccessRunnable(this));
        }
        catch (HyphenateException e)
        {
            activity.runOnUiThread(new BlockUserFailureRunnable(this));
        }
    }
}
