/*
 * Runs off the UI thread to destroy the activity's group on the chat server. It then posts
 * DestroyGroupSuccessRunnable or DestroyGroupFailureRunnable with the caught exception.
 */
package com.selvifen.lfy.activity;

import com.hyphenate.chat.EMClient;

class DestroyGroupTask implements Runnable
{
    final GroupDetailsActivity activity;
    final String               message;

    DestroyGroupTask(GroupDetailsActivity activity, String message)
    {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run()
    {
        try{
            //destroy group
            EMClient.getInstance().groupManager().destroyGroup(activity.groupId);
            activity.runOnUiThread(new DestroyGroupSuccessRunnable(this));
        } catch (Exception e) {
            // Any exception is caught here and passed on, so its message can be shown after the
            // task's message.
            activity.runOnUiThread(new DestroyGroupFailureRunnable(this, e));
        }
    }
}
