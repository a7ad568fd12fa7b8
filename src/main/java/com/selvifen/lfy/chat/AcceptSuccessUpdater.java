/*
 * UI-thread follow-up to a successful accept. It dismisses the dialog, shows the success text,
 * marks the invite AGREED in memory and in the dao, and hides the icon and disables the accept
 * layout.
 */
package com.selvifen.lfy.chat;

import android.content.ContentValues;
import android.view.View;

import com.selvifen.lfy.domain.InviteMessage;

class AcceptSuccessUpdater implements Runnable
{

    final AcceptInviteTask task;

    AcceptSuccessUpdater(AcceptInviteTask acceptinvitetask)
    {
        task = acceptinvitetask;
    }

    public void run()
    {
        task.dialog.dismiss();
        task.statusView.setText(task.successText);
        task.message.setStatus(InviteMessage.InviteMesageStatus.AGREED);
        ContentValues contentvalues = new ContentValues();
        // The status is saved as the enum ordinal, so the order of the InviteMesageStatus
        // constants is part of the stored data.
        contentvalues.put("status", Integer.valueOf(task.message.getStatus().ordinal()));
        task.owner.dao.updateMessage(task.message.getId(), contentvalues);
        task.avatarView.setVisibility(View.GONE);
        task.layout.setEnabled(false);
    }
}
