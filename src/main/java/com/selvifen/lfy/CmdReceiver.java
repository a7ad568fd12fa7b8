/*
 * Broadcast receiver bound to a MessageListener that shows the intent's cmd_value extra as a short
 * toast, using the owner's userManager.b rather than the context handed to onReceive.
 */
package com.selvifen.lfy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class CmdReceiver extends BroadcastReceiver {
    final MessageListener owner;

    CmdReceiver(MessageListener messageListener) {
        owner = messageListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // 透传的消息 在这里处理 展示给用户 比如下面的代码

        Toast.makeText(owner.userManager.b, intent.getStringExtra("cmd_value"), Toast.LENGTH_SHORT).show();

    }
}
