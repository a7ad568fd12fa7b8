/*
 * When run, shows a notice and closes the chat screen, plus the group details screen if one is
 * open. It does this only when the current chat is with the given group.
 */
package com.selvifen.lfy.activity;

import android.widget.Toast;

import com.selvifen.lfy.R;

class GroupClosedRunnable implements Runnable {
    final ChatActivity.GroupListener holder;
    final String groupId;
    String message;

    GroupClosedRunnable(ChatActivity.GroupListener ref, String groupId) {
        holder = ref;
        this.groupId = groupId;
        // The notice text is looked up once, when the runnable is created.
        message = holder.chatActivity.getResources().getString(R.string.the_current_group);
    }

    @Override
    public void run() {
        // Does nothing if the chat screen is now showing a different conversation.
        if (holder.chatActivity.toChatUsername.equals(groupId)) {
            Toast.makeText(holder.chatActivity, message, Toast.LENGTH_SHORT).show();
            if (GroupDetailsActivity.instance != null)
                GroupDetailsActivity.instance.finish();
            holder.chatActivity.finish();
        }
    }
}
