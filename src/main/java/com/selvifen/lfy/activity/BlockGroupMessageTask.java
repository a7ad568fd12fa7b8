/*
 * Runs off the UI thread to ask the chat server to block messages from the activity's group. It
 * then posts the success or failure runnable back to the UI thread.
 */
package com.selvifen.lfy.activity;

import com.hyphenate.chat.EMClient;

class BlockGroupMessageTask implements Runnable
{
    final GroupDetailsActivity activity;
    final String               message;

    BlockGroupMessageTask(GroupDetailsActivity activity, String message)
    {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run()
    {
        try
        {
            // 屏蔽群消息
            EMClient.getInstance().groupManager().blockGroupMessage(activity.groupId);
            activity.runOnUiThread(new BlockGroupMessageSuccessRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
            activity.runOnUiThread(new BlockGroupMessageFailureRunnable(this));
        }
    }
}
