/*
 * Runs off the UI thread to fetch the activity's group details from the chat server. On success it
 * posts GroupDetailsRefresher, and on any exception it posts HideMemberViewTask, each built from
 * this wrapper.
 */
package com.selvifen.lfy.activity;

import com.hyphenate.chat.EMClient;

class GroupDetailsWrapper implements Runnable
{
    final GroupDetailsActivity activity;

    GroupDetailsWrapper(GroupDetailsActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void run()
    {
        try
        {
            // 从服务器上获取指定群组的详细信息
            EMClient.getInstance().groupManager().getGroupFromServer(activity.groupId);
            activity.runOnUiThread(new GroupDetailsRefresher(this));
        } catch (Exception e) {
            // The exception itself is dropped; only the choice of runnable records the failure.
            activity.runOnUiThread(new HideMemberViewTask(this));
        }
    }
}
