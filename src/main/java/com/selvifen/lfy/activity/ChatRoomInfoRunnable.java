/*
 * UI-thread step that runs after a chat room has been fetched from the server. It sets the title
 * to the room name with its member count, so a room named Study with 12 affiliations shows
 * Study(12人). It then hides the loading indicator, refreshes the member adapter and hides the
 * invite and remove rows. FetchChatRoomRunnable posts it with runOnUiThread, so every view access
 * here happens on the main thread.
 */
package com.selvifen.lfy.activity;

import android.view.View;
import android.widget.TextView;

import com.selvifen.lfy.R;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;

class ChatRoomInfoRunnable implements Runnable {

    final FetchChatRoomRunnable task;

    final EMChatRoom room;

    ChatRoomInfoRunnable(FetchChatRoomRunnable task, EMChatRoom room) {
        this.task = task;
        this.room = room;
    }

    @Override
    public void run() {
        ((TextView) task.activity.findViewById(R.id.group_name)).setText(room.getName() + "(" + room.getAffiliationsCount() + "人)");
        task.activity.loadingView.setVisibility(View.INVISIBLE);
        task.activity.adapter.notifyDataSetChanged();
        if (EMClient.getInstance().getCurrentUser().equals(room.getOwner())) {
            task.activity.inviteLayout.setVisibility(View.GONE);
            task.activity.removeLayout.setVisibility(View.GONE);
        } else {
            task.activity.inviteLayout.setVisibility(View.GONE);
            task.activity.removeLayout.setVisibility(View.GONE);
        }
    }
}
