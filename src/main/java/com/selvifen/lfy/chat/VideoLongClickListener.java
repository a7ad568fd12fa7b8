/*
 * Long-click handler for a video message. It opens the ContextMenu activity for result with
 * request code 3, passing the message position and the ordinal of EMMessage.Type.VIDEO. It returns
 * true so the long press is consumed.
 */
package com.selvifen.lfy.chat;

import android.content.Intent;
import android.view.View;

import com.selvifen.lfy.activity.ContextMenu;
import com.hyphenate.chat.EMMessage;

class VideoLongClickListener implements View.OnLongClickListener {
    final ChatAdapter chatAdapter;
    final int position;

    VideoLongClickListener(ChatAdapter adapter, int pos) {
        chatAdapter = adapter;
        position = pos;
    }

    public boolean onLongClick(View v) {
        chatAdapter.activity.startActivityForResult(
                new Intent(chatAdapter.activity, ContextMenu.class)
                        .putExtra("position", position)
                        .putExtra("type", EMMessage.Type.VIDEO.ordinal()),
                3);
        return true;
    }
}
