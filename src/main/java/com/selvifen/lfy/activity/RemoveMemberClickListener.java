/*
 * Member click handler that acts only while the adapter is in delete mode. A click on the current
 * user opens the app's AlertDialog activity with the given message. With no network it shows a
 * toast instead; otherwise it logs the removal of that user.
 */
package com.selvifen.lfy.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.selvifen.lfy.R;
import com.selvifen.lfy.dialog.AlertDialog;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.EMLog;
import com.hyphenate.util.NetUtils;

class RemoveMemberClickListener implements View.OnClickListener {

    final ChatRoomDetailsActivity.MemberAdapter holder;

    final String userName;

    final String message;

    RemoveMemberClickListener(ChatRoomDetailsActivity.MemberAdapter holder, String userName, String message) {
        this.holder = holder;
        this.userName = userName;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // Outside delete mode the click does nothing.
        if (holder.deleteMode) {
            // the current user can't be removed
            if (EMClient.getInstance().getCurrentUser().equals(userName)) {
                // The message goes in the msg extra, where the dialog activity can read it.
                holder.activity.startActivity(new Intent(holder.activity, AlertDialog.class).putExtra("msg", message));
            } else if (!NetUtils.hasNetwork(holder.activity.getApplicationContext())) {
                Toast.makeText(holder.activity.getApplicationContext(), holder.activity.getString(R.string.network_unavailable), Toast.LENGTH_SHORT).show();
            } else {
                EMLog.d("room", "remove user from room:" + userName);
            }
        }
    }
}
