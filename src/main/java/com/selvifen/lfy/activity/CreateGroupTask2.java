/*
 * Creates a chat group off the UI thread from NewGroupActivity's form. It uses the trimmed group
 * name, the untrimmed introduction and the member usernames passed in the intent's "newmembers"
 * extra. The SDK call blocks until it finishes. The outcome is then handed back to the UI thread
 * as the success or failure runnable.
 */
package com.selvifen.lfy.activity;

import android.content.Intent;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.exceptions.HyphenateException;

class CreateGroupTask2 implements Runnable{
    final NewGroupActivity activity;
    final Intent intent;
    /**
     * Text placed before the exception message in the failure toast.
     */
    final String errorPrefix;

    CreateGroupTask2(NewGroupActivity a, Intent intent, String s) {
        activity = a;
        this.intent = intent;
        errorPrefix = s;
    }

    @Override
    public void run() {
        final String st1 = activity.groupNameEdit.getText().toString().trim();
        final String st2 = activity.introductionEdit.getText().toString();
        final String[] st3 = intent
                .getStringArrayExtra("newmembers");
        try {
            // Private group whose members may invite others
            EMGroupManager.EMGroupOptions option = new EMGroupManager.EMGroupOptions();
            option.maxUsers = 200;
            option.style = EMGroupManager.EMGroupStyle.EMGroupStylePrivateMemberCanInvite;

            EMClient.getInstance().groupManager().createGroup(st1, st2, st3, "", option);
            activity.runOnUiThread(new CreateGroupSuccessRunnable(this));
        } catch (final HyphenateException e) {
            activity.runOnUiThread(new CreateGroupFailureRunnable(this,e));
        }
    }
}
