/*
 * Runs off the UI thread to ask the chat server to unblock messages from the activity's group. It
 * then posts UnblockGroupMessageSuccessRunnable or UnblockGroupMessageFailureRunnable.
 */
package com.selvifen.lfy.activity;

import com.hyphenate.chat.EMClient;

class UnblockGroupMessageTask implements Runnable
{
    final GroupDetailsActivity activity;
    final String               message;

    UnblockGroupMessageTask(GroupDetailsActivity activity, String message)
    {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run()
    {
        try
        {
            // 解除屏蔽群消息
            EMClient.getInstance().groupManager().unblockGroupMessage(activity.groupId);
            activity.runOnUiThread(new UnblockGroupMessageSuccessRunnable(this));
        }
        catch (Exception e) {
            // Any exception is printed and sent to the failure runnable, which shows only this
            // task's message, not the exception's.
            e.printStackTrace();
            activity.runOnUiThread(new UnblockGroupMessageFailureRunnable(this));
        }
    }
}
