/*
 * UI-thread follow-up after the group is destroyed: closes the progress dialog, returns RESULT_OK
 * to the caller, finishes the activity, and also finishes ChatActivity.G when it is set.
 */
package com.selvifen.lfy.activity;

import android.app.Activity;

class DestroyGroupSuccessRunnable implements Runnable
{
    final DestroyGroupTask task;

    DestroyGroupSuccessRunnable(DestroyGroupTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        task.activity.progressDialog.dismiss();
        task.activity.setResult(Activity.RESULT_OK);
        task.activity.finish();

        //关闭上一个聊天界面
        if(ChatActivity.G != null)
        {
            ChatActivity.G.finish();
        }
    }
}
