/*
 * Loads a group's blocked users off the UI thread: it fetches the list from the chat server, sorts
 * it, stores a new adapter on the activity and posts ShowBlacklistRunnable. A HyphenateException
 * posts ShowBlacklistErrorRunnable instead.
 */
package com.selvifen.lfy.activity;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import java.util.Collections;
import java.util.List;

class BlacklistLoadTask implements Runnable
{
    final GroupBlacklistActivity    activity;
    final String                    errorMessage;

    BlacklistLoadTask(GroupBlacklistActivity activity, String errorMessage)
    {
        this.activity = activity;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run()
    {
        try
        {
            List<String> mbList = EMClient.getInstance().groupManager().getBlockedUsers(activity.groupId);
            // A null list posts nothing, so the progress bar is left as it was.
            if(mbList != null)
            {
                // Natural String order is case-sensitive, so "bob", "Amy" sorts to "Amy", "bob".
                Collections.sort(mbList);
                // The adapter must be stored before posting, because ShowBlacklistRunnable reads
                // activity.adapter on the UI thread.
                activity.adapter = activity.new GroupBlacklistAdapter(activity, 1, mbList);
                activity.runOnUiThread(new ShowBlacklistRunnable(this));
            }
        }
        catch(HyphenateException hne)
        {
            activity.runOnUiThread(new ShowBlacklistErrorRunnable(this));
        }
    }
}
