/*
 * Removes one member from the group on the thread started by MemberClickListener. After the
 * Hyphenate call succeeds, it leaves remove mode and posts RemoveUserUiRefresh to the UI thread.
 * It then sets avatarAction to 1 and requests a new group avatar for the group's id.
 */
package com.selvifen.lfy.activity;

import android.app.ProgressDialog;

import com.selvifen.lfy.request.GroupIdJson;
import com.hyphenate.chat.EMClient;

class RemoveUserFromGroupTask implements Runnable {
    final MemberClickListener clickHandler;
    final String username;
    final ProgressDialog progressDialog;

    RemoveUserFromGroupTask(MemberClickListener clickHandler, String username, ProgressDialog progressDialog) {
        this.clickHandler = clickHandler;
        this.username = username;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        try {
            EMClient.getInstance().groupManager().removeUserFromGroup(clickHandler.adapter.activity.groupId, username);
            // Remove mode is switched off only after a successful removal, so after a failure the
            // grid stays in remove mode.
            clickHandler.adapter.removeMode = false;
            clickHandler.adapter.activity.runOnUiThread(new RemoveUserUiRefresh(this));
            clickHandler.adapter.activity.avatarAction = 1;

            GroupIdJson groupIdJson = new GroupIdJson(clickHandler.adapter.activity.groupId);
            String mRequestAppGroupIdURL = "http://web1.example/lfy-g20/AddChatCroupsImg/";
            clickHandler.adapter.activity.requestGroupAvatar(mRequestAppGroupIdURL, groupIdJson);
        } catch (Exception error) {
            // Any exception, from either the removal or the avatar request, dismisses the dialog
            // and posts RemoveUserErrorToast.
            progressDialog.dismiss();
            clickHandler.adapter.activity.runOnUiThread(new RemoveUserErrorToast(this, error));
        }
    }
}
