/*
 * Runnable meant for the UI thread that shows a short toast with the message given at
 * construction, using the activity's application context.
 */
package com.selvifen.lfy.activity;

import android.widget.Toast;

class BlacklistErrorRunnable implements Runnable
{
    final GroupBlacklistActivity activity;
    final String                 message;

    BlacklistErrorRunnable(GroupBlacklistActivity activity, String message)
    {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run()
    {
        Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
