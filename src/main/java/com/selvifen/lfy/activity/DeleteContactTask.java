/*
 * Deletes one contact off the UI thread, in order: on the Hyphenate server, then from the local
 * database, then from the in-memory contact map. It then posts a success or failure runnable to
 * the UI thread, and those runnables read the dialog, user and message prefix stored here.
 */
package com.selvifen.lfy.activity;

import android.app.ProgressDialog;

import com.selvifen.lfy.UserManager;
import com.selvifen.lfy.db.ContactManager;
import com.hyphenate.chat.EMClient;

class DeleteContactTask implements Runnable {
    final ContactlistActivity contactlistActivity;
    final com.selvifen.lfy.domain.FriendsUser user;
    final ProgressDialog progressDialog;
    final String failurePrefix;

    DeleteContactTask(ContactlistActivity activity, com.selvifen.lfy.domain.FriendsUser user, ProgressDialog progressDialog, String failurePrefix) {
        this.contactlistActivity = activity;
        this.user = user;
        this.progressDialog = progressDialog;
        this.failurePrefix = failurePrefix;
    }

    @Override
    public void run() {
        // An exception at any step skips the steps after it, so a failed server delete leaves the
        // local database and map unchanged.
        try {
            EMClient.getInstance().contactManager().deleteContact(user.getUsername());
            // 删除db和内存中此用户的数据
            ContactManager ctManager = new ContactManager(contactlistActivity.context);
            ctManager.deleteFriend(user.getUsername());
            ((UserManager) com.easemob.applib.a.a.o()).getContactList().remove(user.getUsername());
            contactlistActivity.runOnUiThread(new DeleteContactSuccessRunnable(this));
        } catch (final Exception e) {
            contactlistActivity.runOnUiThread(new DeleteContactFailureRunnable(this, e));
        }
    }
}
