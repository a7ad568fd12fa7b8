/*
 * Handles a tap on one member cell of the group details grid. In remove mode, a tap on the current
 * user opens an alert screen instead of removing them. Without a network it shows a toast.
 * Otherwise it shows a progress dialog and starts RemoveUserFromGroupTask on a new thread. Outside
 * remove mode, it refuses to open a chat with yourself. For anyone else it opens
 * PersonalDetailsActivity with type send if the member is in the contact list, or type add if not.
 */
package com.selvifen.lfy.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.selvifen.lfy.LfyApplication;
import com.selvifen.lfy.R;
import com.selvifen.lfy.UserManager;
import com.selvifen.lfy.dialog.AlertDialog;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.EMLog;
import com.hyphenate.util.NetUtils;

class MemberClickListener implements View.OnClickListener {
    final GroupDetailsActivity.GroupDetailsAdapter adapter;
    final String username;
    final String alertMessage;
    final String progressMessage;
    final String failurePrefix;

    MemberClickListener(GroupDetailsActivity.GroupDetailsAdapter adapter, String username, String alertMessage, String progressMessage, String failurePrefix) {
        this.adapter = adapter;
        this.username = username;
        this.alertMessage = alertMessage;
        this.progressMessage = progressMessage;
        this.failurePrefix = failurePrefix;
    }

    @Override
    public void onClick(View v) {
        if (adapter.removeMode) {
            // The alert screen carries the alertMessage text passed in at construction.
            if (EMClient.getInstance().getCurrentUser().equals(username)) {
                adapter.activity.startActivity((new Intent(adapter.activity, AlertDialog.class)).putExtra("msg", alertMessage));
            } else if (!NetUtils.hasNetwork(adapter.activity.getApplicationContext())) {
                Toast.makeText(adapter.activity.getApplicationContext(), adapter.activity.getString(R.string.network_unavailable), Toast.LENGTH_SHORT).show();
            } else {
                EMLog.d("group", "remove user from group:" + username);
                removeMember(username);
            }
        } else if (LfyApplication.getInstance().getUserName().equals(username)) {
            Toast.makeText(adapter.getContext(), adapter.activity.getString(R.string.cannot_chart_myself), Toast.LENGTH_LONG).show();
        } else if (((UserManager) com.easemob.applib.a.a.o()).getContactList().containsKey(username)) {
            Intent intent = new Intent();
            intent.setClass(adapter.activity.context, PersonalDetailsActivity.class);
            intent.putExtra("username", username);
            intent.putExtra("type", "send");
            adapter.activity.context.startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(adapter.activity.context, PersonalDetailsActivity.class);
            intent.putExtra("username", username);
            intent.putExtra("type", "add");
            adapter.activity.context.startActivity(intent);
        }
    }

    /**
     * The dialog is shown before the thread starts and is handed to the task, which dismisses it
     * on both success and failure. It can't be closed by touching outside it.
     */
    protected void removeMember(final String username) {
        ProgressDialog progressDialog = new ProgressDialog(adapter.activity);
        progressDialog.setMessage(progressMessage);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        new Thread(new RemoveUserFromGroupTask(this, username, progressDialog)).start();
    }
}
