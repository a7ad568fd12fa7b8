/*
 * Broadcast receiver bound to a ChatRoomListener that shows the intent's value extra as a short
 * toast, using the owner's userManager.b instead of the context handed to onReceive.
 */
package com.selvifen.lfy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class ValueReceiver extends BroadcastReceiver {
    final ChatRoomListener owner;

    ValueReceiver(ChatRoomListener chatRoomListener) {
        owner = chatRoomListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(owner.userManager.b, intent.getStringExtra("value"), Toast.LENGTH_SHORT).show();
    }
}
