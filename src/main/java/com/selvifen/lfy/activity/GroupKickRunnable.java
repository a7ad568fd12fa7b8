/*
 * When run, shows a notice and closes the chat screen, plus any open group details screen. It acts
 * only if the chat is still with the given group.
 */
package com.selvifen.lfy.activity;

import android.widget.Toast;

import com.selvifen.lfy.R;

class GroupKickRunnable implements Runnable {
    final ChatActivity.GroupListener holder;
    final String groupId;
    String message;

    GroupKickRunnable(ChatActivity.GroupListener ref, String groupId) {
        holder = ref;
        this.groupId = groupId;
        // Resolved once at construction rather than on each run.
        message = holder.chatActivity.getResources().getString(R.string.you_are_group);
    }

    @Override
    public void run() {
        // A chat with any other user or group is left open.
        if (holder.chatActivity.toChatUsername.equals(groupId)) {
            Toast.makeText(holder.chatActivity, message, Toast.LENGTH_SHORT).show();
            if (GroupDetailsActivity.instance != null)
                GroupDetailsActivity.instance.finish();
            holder.chatActivity.finish();
        }

    }
}
