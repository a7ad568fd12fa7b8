/*
 * Runs on the UI thread after AcceptInviteTask's accept call throws. It closes that task's
 * progress dialog and toasts the failure text followed by the exception message.
 */
package com.selvifen.lfy.chat;

import android.widget.Toast;

class AcceptFailureUpdater implements Runnable
{

    final AcceptInviteTask task;
    final Exception exception;

    AcceptFailureUpdater(AcceptInviteTask acceptinvitetask, Exception exception1)
    {
        task = acceptinvitetask;
        exception = exception1;
    }

    public void run()
    {
        task.dialog.dismiss();
        Toast.makeText(task.owner.context, (new StringBuilder()).append(task.failureText).append(exception.getMessage()).toString(), Toast.LENGTH_SHORT).show();
    }
}
