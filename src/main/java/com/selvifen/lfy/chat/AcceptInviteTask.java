/*
 * Accepts one invitation through the EMClient SDK and reports back on the UI thread.
 * InviteMessageAdapter.acceptInviteAsync builds it with an already-shown progress dialog, the
 * row's views and the success and failure texts. run then posts AcceptSuccessUpdater or
 * AcceptFailureUpdater, which read these fields.
 */
package com.selvifen.lfy.chat;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvifen.lfy.domain.InviteMessage;
import com.hyphenate.chat.EMClient;

class AcceptInviteTask implements Runnable
{

    final InviteMessageAdapter owner;
    final InviteMessage message;
    final ProgressDialog dialog;
    final TextView statusView;
    final String successText;
    final ImageView avatarView;
    final RelativeLayout layout;
    final String failureText;

    AcceptInviteTask(InviteMessageAdapter invitemessageadapter, InviteMessage invitemessage, ProgressDialog progressdialog, TextView textview, String s, ImageView imageview, RelativeLayout relativelayout, String s1)
    {
        owner = invitemessageadapter;
        message = invitemessage;
        dialog = progressdialog;
        statusView = textview;
        successText = s;
        avatarView = imageview;
        layout = relativelayout;
        failureText = s1;
    }

    public void run()
    {
        // owner.context is cast to Activity to reach runOnUiThread, so the adapter must have been
        // built with an Activity context.
        try
        {
            // A null group id marks a contact request, so the sender is accepted as a contact.
            // Otherwise the sender's application to that group is accepted.
            if(message.getGroupId() == null)
            {
                EMClient.getInstance().contactManager().acceptInvitation(message.getFrom());
            } else
            {
                EMClient.getInstance().groupManager().acceptApplication(message.getFrom(), message.getGroupId());
            }
            ((Activity)owner.context).runOnUiThread(new AcceptSuccessUpdater(this));
        }
        catch(Exception exception)
        {
            ((Activity)owner.context).runOnUiThread(new AcceptFailureUpdater(this, exception));
            return;
        }
    }
}
